/*
 * Shows one page of the order list and loads it PAGE_SIZE rows at a time through
 * OrderListPresenter. The refresh listener and the view callbacks share page, loadingMore and the
 * layout's load-more switch. A refresh resets page to 1 and turns load more back on, and a load
 * more raises page before it asks. showView replaces the rows on page 1 and appends them on later
 * pages. The user's plates are fetched once, with the first load, and kept for the arrival dialog.
 */
package com.mellavan.ddaddgas.shop.orderlist.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.base.BaseFragment;
import com.mellavan.ddaddgas.shop.bean.NewOrderListBean.OrderDataBean.OrderListInfoBean;
import com.mellavan.ddaddgas.shop.bean.refund.RefundReasonBean;
import com.mellavan.ddaddgas.shop.orderlist.OrderListContract;
import com.mellavan.ddaddgas.shop.orderlist.OrderListPresenter;
import com.mellavan.ddaddgas.shop.orderlist.bean.OrderCancleReasonBean;
import com.mellavan.ddaddgas.shop.ui.order.details.EW_OrderCommonUtils;
import com.mellavan.ddaddgas.shop.utils.CommonUtils;
import com.mellavan.ddaddgas.shop.view.DaoArriveStnDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One page of the shop order list (index 0 all, 1 unpaid, 2 to pick up, 3 finished) of the order
 * kind tab. Pull to refresh, load more; a row opens the order's details. An order to pick up
 * offers "我已到站" (the arrival dialog with the user's plates), then "催单" once the station knows.
 */
public class AllOrderFragment extends BaseFragment<OrderListPresenter> implements OrderListContract.View {

    /**
     * A code's position picks its label from the order_status_names array, so that array must keep
     * this order; a code not in the list gives -1 and an empty label.
     */
    private static final List<String> STATUS = Arrays.asList("00", "01", "02", "03", "04", "05", "06", "07", "08", "09");
    private int tab;
    private int index;
    private int page = 1;
    /**
     * True while a load-more request is pending, so showError knows whether to undo the page
     * increment.
     */
    private boolean loadingMore;
    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<OrderListInfoBean, BaseViewHolder> adapter;
    /**
     * Filled by findCarNums and passed to the arrival dialog; it stays empty until that reply
     * arrives.
     */
    private ArrayList<String> cardnums = new ArrayList<>();

    public AllOrderFragment() {
    }

    /**
     * The values also go into the arguments, because Android re-creates a fragment through the
     * empty constructor and initView then reads them back from there.
     */
    public AllOrderFragment(int tab, int index) {
        this.tab = tab;
        this.index = index;
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        args.putInt("index", index);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_item;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new OrderListPresenter(this);
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // The current field values serve as defaults, so an instance built without arguments
            // keeps tab and index at 0.
            tab = getArguments().getInt("tab", tab);
            index = getArguments().getInt("index", index);
        }
        refreshLayout = mRootView.findViewById(R.id.order_refresh);
        RecyclerView recyclerView = mRootView.findViewById(R.id.order_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<OrderListInfoBean, BaseViewHolder>(R.layout.ew_item_order_list) {
            @Override
            protected void convert(BaseViewHolder helper, OrderListInfoBean item) {
                int status = STATUS.indexOf(item.getOrderstatus());
                StringBuilder goods = new StringBuilder();
                // Products are joined one per line, for example "A  x2\nB  x1"; a null detail list
                // leaves the text empty.
                for (int i = 0; item.getDetail() != null && i < item.getDetail().size(); i++) {
                    goods.append(i == 0 ? "" : "\n").append(item.getDetail().get(i).getProductdesc())
                            .append("  x").append(item.getDetail().get(i).getQuantity());
                }
                helper.setText(R.id.ew_tv_order_shop, item.getStnname())
                        .setText(R.id.ew_tv_order_status, status < 0 ? "" : mContext.getResources().getStringArray(R.array.order_status_names)[status])
                        .setText(R.id.ew_tv_order_goods, goods.toString())
                        .setText(R.id.ew_tv_order_time, item.getCreatedate())
                        .setText(R.id.ew_tv_order_total, item.getSstotal() == null ? "" : CommonUtils.getYen() + item.getSstotal().toPlainString())
                        .setText(R.id.ew_tv_order_arrive, item.getUrgentservice() > 0 ? "催单" : "我已到站")
                        .addOnClickListener(R.id.ew_tv_order_arrive);
                // The button shows only for codes "01" to "04", which are positions 1 to 4 in
                // STATUS.
                helper.getView(R.id.ew_tv_order_arrive).setVisibility(status >= 1 && status <= 4 ? View.VISIBLE : View.GONE);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                EW_OrderCommonUtils.startOrderDetails(mContext, adapter.getData().get(position).getBillno());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                OrderListInfoBean item = adapter.getData().get(position);
                // 催单 posts the arrival again with an empty plate and no dialog; 我已到站 asks for a
                // plate first.
                if (item.getUrgentservice() > 0) {
                    mPresenter.arriveWithCarNumDaoChe(item.getBillno(), "");
                } else {
                    showArriveDialog(item.getBillno(), item.getUrgentservice());
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Load more is turned back on because a short page may have switched it off;
                // loadingMore is cleared so a failing refresh leaves page alone.
                layout.setEnableLoadMore(true);
                loadingMore = false;
                page = 1;
                load();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // page is raised before the request, for example from 2 to 3, and showError lowers
                // it again if this request fails.
                pageAdd();
                loadingMore = true;
                load();
            }
        });
    }

    @Override
    protected void initDatas() {
        load();
        // The refresh listener never calls findCarNums, so the plates are requested only here.
        mPresenter.findCarNums();
    }

    private void load() {
        mPresenter.startAllOrder(tab, String.valueOf(index), page);
    }

    @Override
    public void showView(List<OrderListInfoBean> olList) {
        loadingMore = false;
        // On page 1 the rows replace the list, whether after a pull to refresh or after an
        // arrival; rows from later pages are appended, and a null list adds nothing.
        if (isFirstRequest()) {
            adapter.setNewData(olList);
        } else if (olList != null) {
            adapter.addData(olList);
        }
    }

    @Override
    public void disLoading() {
        // Both spinners are stopped because the presenter calls this on every list reply,
        // whichever gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void loadMoreFalse() {
        loadingMore = false;
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void pageAdd() {
        page++;
    }

    @Override
    public void showSuccess(String name) {
        Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCenterSuccess(String type) {
        showSuccess(type);
        // Reloads from page 1 so the changed order shows its new state, replacing the rows rather
        // than appending to them.
        page = 1;
        load();
    }

    @Override
    public boolean isFirstRequest() {
        return page == 1;
    }

    @Override
    public void showError(String msg) {
        // Example: a load more from page 2 raises page to 3; if it fails, page returns to 2 and
        // the next load more asks for 3 again. A failing first page stays at 1.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
        disLoading();
        showSuccess(msg);
    }

    @Override
    public void showAddService(String orderNo, double money, double oilSum, boolean isDaoChe) {
    }

    @Override
    public void returnCancleReason(List<OrderCancleReasonBean.DataBean> data, String reasonTitle, String orderNo) {
    }

    @Override
    public void getCarNums(List<String> list) {
        cardnums.clear();
        cardnums.addAll(list);
    }

    @Override
    public void returnReason(List<RefundReasonBean> data, int isOrderOffline) {
    }

    @Override
    public void show500() {
    }

    @Override
    public void showArriveDialog(final String orderNo, int type) {
        Bundle bundle = new Bundle();
        // The dialog gets the current plate list, which is empty if the plate reply has not
        // arrived yet.
        bundle.putStringArrayList("cardnums", cardnums);
        final DaoArriveStnDialogFragment dialog = new DaoArriveStnDialogFragment();
        dialog.setArguments(bundle);
        // Not cancelable, so a back press or a tap outside does not dismiss it.
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), "AllOrderFragment");
        dialog.setArriveSureOnClickListener(new DaoArriveStnDialogFragment.ArriveSureOnClickListener() {
            @Override
            public void onClick(String carNum) {
                // The list reloads only once the presenter reports the arrival as a success.
                mPresenter.arriveWithCarNumDaoChe(orderNo, carNum);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showLatLon(String addressN, double lat, double lon) {
    }
}
