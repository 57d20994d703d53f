/*
 * Screen for appraising an order, drawn from activity_ew_appraice. It creates an
 * EW_OrderAppraisePresenter in initPresenter, and appraisal data is meant to come back through
 * repAppraiseInfo as an EW_OrderAppraiseInfoReqBean.
 */
package com.mellavan.ddaddgas.shop.orderlist.appraise;

import android.view.View;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.base.MvpActivity;
import com.mellavan.ddaddgas.shop.bean.EW_OrderAppraiseInfoReqBean;

public class EW_OrderAppraiseActivity extends MvpActivity<EW_OrderAppraiseContract.Presenter>
        implements
        EW_OrderAppraiseContract.View{


    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Assigned after the base class's own initPresenter, so this presenter is the one
        // mPresenter holds afterwards.
        mPresenter = new EW_OrderAppraisePresenter();
    }

    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ew_appraice;
    }

    @Override
    public void repAppraiseInfo(EW_OrderAppraiseInfoReqBean bean) {

    }

    @Override
    public void initView() {

    }
}
