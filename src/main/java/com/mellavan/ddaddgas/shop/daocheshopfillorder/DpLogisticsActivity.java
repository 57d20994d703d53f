/*
 * Shows a shipment's tracking entries for a bill in a pull-to-refresh list. initView binds the
 * views, reads billNo and translateBillNo from the intent, then starts an automatic refresh whose
 * listener asks DpLogisticsPresenter for the data. The presenter answers through
 * returnLogisticsInfo or showError, and both of them end the refresh. The header's courier name,
 * waybill number and copy button are taken from the first entry.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.adapter.LogisticsAdapter;
import com.mellavan.ddaddgas.shop.base.MvpActivity;
import com.mellavan.ddaddgas.shop.bean.LogisticsJson;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.presenter.DpLogisticsPresenter;
import com.mellavan.ddaddgas.shop.utils.AppsUtils;
import com.mellavan.ddaddgas.shop.utils.ClipboardUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DpLogisticsActivity extends MvpActivity<DpLogisticsPresenter> implements DpLogisticsView {
    private String billNo;
    private String translateBillNo;
    private ImageView gf_car;
    private TextView gf_company,gf_id,gf_copy;
    private RecyclerView gf_rv;
    private SmartRefreshLayout gf_refresh;
    /**
     * Backing list shared with LogisticsAdapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private List<LogisticsJson.DataBean> dataBeans = new ArrayList<>();
    private LogisticsAdapter adapter;
    /**
     * Set from the first tracking entry and put on the clipboard by the copy button; it stays null
     * until data arrives.
     */
    private String eclpSoNo;
    @Override
    public int getLayoutId() {
        return R.layout.activity_dp_goods_flow;
    }

    @Override
    public void initView() {
        setTitleName("查看物流");
        gf_car = (ImageView) findViewById(R.id.gf_car);
        gf_company = (TextView) findViewById(R.id.gf_company);
        gf_id = (TextView) findViewById(R.id.gf_id);
        gf_copy = (TextView) findViewById(R.id.gf_copy);
        gf_rv = (RecyclerView) findViewById(R.id.gf_rv);
        gf_refresh = (SmartRefreshLayout) findViewById(R.id.gf_refresh);

        adapter = new LogisticsAdapter(this,dataBeans);
        gf_rv.setAdapter(adapter);

        gf_copy.setOnClickListener(this);
        // The extras must be read before initRefresh, because autoRefresh fires onRefresh and so
        // the request that uses them.
        billNo = getIntent().getStringExtra("billNo");
        translateBillNo = getIntent().getStringExtra("translateBillNo");
        initRefresh();
    }

    private void initRefresh() {
        // Only pull-down refresh is used, and each refresh reloads the whole list.
        gf_refresh.setEnableLoadMore(false);
        gf_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                request();
            }
        });
        gf_refresh.autoRefresh();
    }

    private void request() {
        mPresenter.requestGoodsFlowInfo(billNo,translateBillNo);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new DpLogisticsPresenter(this);
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        ToastUtils.showShort(msg);
        // Ends the refresh animation on error so the list is not left spinning.
        gf_refresh.finishRefresh();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.gf_copy:
                //点击复制
                ClipboardUtils.copyText(eclpSoNo);
                ToastUtils.showShort(AppsUtils.getString(R.string.str_copy_succ));
                break;
        }
    }

    @Override
    public void returnLogisticsInfo(LogisticsJson logisticsJson) {
        // A null or empty entry list leaves the previous entries and header untouched; only the
        // refresh is finished.
        if (logisticsJson.getData() != null && logisticsJson.getData().size() > 0) {
            dataBeans.clear();
            dataBeans.addAll(logisticsJson.getData());
            adapter.notifyDataSetChanged();
            LogisticsJson.DataBean dataBean = logisticsJson.getData().get(0);
            String type = dataBean.getType();
            // Types "1" and "2" select one of two courier names; any other type leaves the company
            // text as it was.
            if(type.equals("1")){
                //角马
                gf_company.setText("角马快递");
            }else if(type.equals("2")){
                //京东
                gf_company.setText("京东快递");
            }
            eclpSoNo = dataBean.getEclpSoNo();
            String waybillNo = dataBean.getWaybillNo();
            // The waybill number is shown in both branches; only the copy button's visibility
            // depends on whether eclpSoNo is empty.
            if (TextUtils.isEmpty(eclpSoNo)){
                gf_copy.setVisibility(View.GONE);
                gf_id.setText(waybillNo);
            }else{
                gf_copy.setVisibility(View.VISIBLE);
                gf_id.setText(waybillNo);
            }
            gf_car.setVisibility(View.VISIBLE);
        }
        gf_refresh.finishRefresh();
    }
}
