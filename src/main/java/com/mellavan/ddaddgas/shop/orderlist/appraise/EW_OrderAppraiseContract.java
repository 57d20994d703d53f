/*
 * Pairs a presenter that requests appraisal info with a view that receives that info as an
 * EW_OrderAppraiseInfoReqBean.
 */
package com.mellavan.ddaddgas.shop.orderlist.appraise;

import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.BaseView;
import com.mellavan.ddaddgas.shop.bean.EW_OrderAppraiseInfoReqBean;

public interface EW_OrderAppraiseContract {

    public interface Presenter extends BasePresenter{
        void reqAppraiseInfo();

    }

    public interface View extends BaseView{
        void repAppraiseInfo(EW_OrderAppraiseInfoReqBean bean);
    }
}
