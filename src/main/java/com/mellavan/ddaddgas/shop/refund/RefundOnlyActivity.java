/*
 * Shows the user's refund and after-sale records in a paged list with pull-to-refresh and
 * load-more, and handles the buttons on each row. The list is requested through the presenter, and
 * its result comes back through setRefundList, or through showError on failure. The shared fields
 * pageStart and listLoading record which page is pending, so that a failed later page can be
 * rolled back and retried. Row buttons branch on the row's sourcesystem to open dialogs, call the
 * presenter or navigate away. A successful revoke or delete, or an EventRefundRefresh event,
 * reloads the list from page 1.
 */
package com.mellavan.ddaddgas.shop.refund;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.shop.base.MvpActivity1;
import com.mellavan.ddaddgas.shop.bean.BaseBean;
import com.mellavan.ddaddgas.shop.constants.MellavanSpUtils;
import com.mellavan.ddaddgas.shop.event.EventRefundRefresh;
import com.mellavan.ddaddgas.shop.ui.order.details.EW_OrderCommonUtils;
import com.mellavan.ddaddgas.shop.utils.AppUtils;
import com.mellavan.ddaddgas.shop.utils.ScreenHeightWidth;
import com.mellavan.ddaddgas.shop.view.dialogplus.DialogPlus;
import com.mellavan.ddaddgas.shop.view.dialogplus.DialogPlusBuilder;
import com.mellavan.ddaddgas.shop.view.dialogplus.OnClickListener;
import com.mellavan.ddaddgas.shop.view.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/*
* 退款/售后页面
*
* */
public class RefundOnlyActivity extends MvpActivity1<RefundPresenter> implements RefundListContract.View, BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RefundAdapter adapter;
    /**
     * 1-based page of the request in flight. Load-more increments it first, and it is decremented
     * again if that page fails.
     */
    private int pageStart = 1;
    /**
     * Never sent with the request; used only to detect a short page. Fewer than 20 rows means no
     * further pages exist.
     */
    private int pageSize = 20;
    /**
     * Read once when the activity is constructed; list, revoke and delete requests all use this
     * value.
     */
    private String userId = MyApplication.getUserId_2();
    /**
     * Overwritten in initView from intent extras; becomes null if the extra is absent.
     */
    private String accessToken="";
    private String refreshToken="";
    private String applicationId="";



    /**
     * Each dialog method overwrites this with the dialog it just created.
     */
    private DialogPlus dialogPlus;
    private String refundReason = "";//退货原因


    /**
     * Runs the view lookups that initRefresh and initData depend on, so the refresh layout and
     * list exist before listeners or the adapter are attached.
     */
    @Override
    public void initView() {
        setTitleName("退款/售后");
        recyclerView = (RecyclerView) findViewById(R.id.refund_rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refund_refresh);
        findViewById(R.id.view_top).setVisibility(View.GONE);

        accessToken=getIntent().getStringExtra("accessToken");
        refreshToken=getIntent().getStringExtra("refreshToken");
        applicationId=getIntent().getStringExtra("applicationId");

        initRefresh();
    }

    private void initRefresh() {
        // Stops load-more from firing when the rows do not fill the screen; a short first page
        // therefore cannot trigger a page-2 request by itself.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A short or empty page earlier disabled load-more, so a pull-to-refresh switches
                // it back on before starting over at page 1.
                refreshLayout.setEnableLoadMore(true);
                pageStart = 1;
                getRefundList(userId, pageStart);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so setRefundList and finishRefresh see the new
                // page number; a failure steps it back.
                pageStart++;
                getRefundList(userId, pageStart);
            }
        });
    }

    /**
     * Creates the adapter with no data, registers this activity for child clicks, then requests
     * the first page.
     */
    @Override
    public void initData() {
        pageStart = 1;
        // Starts with null data; setRefundList later fills it with setNewData or addData.
        adapter = new RefundAdapter(R.layout.item_refund, null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        getRefundList(userId, pageStart);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new RefundPresenter(this);
    }
    /**
     * True from a list request until its result or error arrives. It lets showError tell a failed
     * list request, which needs a page rollback, from a failed revoke or delete, which does not.
     */
    private boolean listLoading;
    private void  getRefundList(String userId, int pageStart){
        listLoading = true;
        mPresenter.getRefundList(userId,pageStart);
    }
    private void applyRefund(String userId, String orderId, String remark, String refundreason){
        mPresenter.applyRefund(userId,orderId,remark,refundreason);
    }
    private void returnRefund(String userId,String returnbillno){
        mPresenter.returnRefund(userId,returnbillno);
    }
    private void deleteRefund(String userId,String returnbillno){
        mPresenter.deleteRefund(userId,returnbillno);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_refunds;
    }

    /*----------------------------------------回调-----------------------------------------------------*/
    @Override
    public void showLoading() {
        showLoaddingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoaddingDialog();
    }

    /**
     * finishRefresh must run while pageStart still names the returned page, because it uses that
     * number to pick which indicator to stop.
     */
    @Override
    public void setRefundList(RefundListBean bean) {
        finishRefresh();
        listLoading = false;
        if(bean!=null){
            if(bean.getCode()==200){
               if(bean.getData()!=null && bean.getData().size()>0){
                   List<RefundListBean.DataBean> data=bean.getData();
                   // Example: page 1 returns 20 rows, so load-more stays on; page 2 returns 7, and
                   // since 7 < 20 load-more is turned off and the footer shows no more data. If
                   // the last page holds exactly 20 rows, one more request is made and its empty
                   // result takes the else branch below.
                   if (pageStart == 1) refreshLayout.setEnableLoadMore(true);
                   if (data.size()<pageSize){
                       refreshLayout.setEnableLoadMore(false);
                       refreshLayout.finishLoadMoreWithNoMoreData();
                   }
                   if (pageStart == 1) {
                       adapter.setNewData(data);
                   } else {
                       adapter.addData(data);
                   }
               }else{
                   // An empty first page clears the list; an empty later page keeps the rows
                   // already shown.
                   if (pageStart == 1) adapter.setNewData(null);
                   refreshLayout.setEnableLoadMore(false);
                   refreshLayout.finishLoadMoreWithNoMoreData();
               }

            } else {
                Toast.makeText(this,bean.getMessage(),Toast.LENGTH_SHORT).show();
                // Stepping back means the next load-more asks for the same page again. A null bean
                // shows a generic error and leaves pageStart as it is.
                if (pageStart > 1) pageStart--;
            }
        } else {
            Toast.makeText(this,R.string.refund_msg_error,Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void applyRefund(BaseBean bean) {
        if(bean!=null){
            Toast.makeText(this,bean.getMessage(),Toast.LENGTH_SHORT).show();
            if(bean.getCode()==200){
                // On success the screen closes rather than reloading.
                finish();
            }
        } else {
            Toast.makeText(this,R.string.refund_msg_error,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void returnRefund(BaseBean bean) {
        if(bean!=null){
            Toast.makeText(this,bean.getMessage(),Toast.LENGTH_SHORT).show();
            if(bean.getCode()==200){
                // Resetting to 1 first makes setRefundList replace the rows and makes
                // finishRefresh stop the pull indicator.
                pageStart=1;
                getRefundList(userId,pageStart);
            }
        } else {
            Toast.makeText(this,R.string.refund_msg_error,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void deleteRefund(BaseBean bean) {
        if(bean!=null){
            Toast.makeText(this,bean.getMessage(),Toast.LENGTH_SHORT).show();
            if(bean.getCode()==200){
                pageStart=1;
                getRefundList(userId,pageStart);
            }
        } else {
            Toast.makeText(this,R.string.refund_msg_error,Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void returnStnInfo(double lat, double lon, String stncode, String returnbillno) {
        // Hands the coordinates and identifiers straight to AppUtils.goToRefundDetail.
        AppUtils.goToRefundDetail(this, stncode, returnbillno, lat, lon);
    }

    @Override
    public void showError(String msg) {
        finishRefresh();
        // Rolls back only when a list request for a later page failed. Errors from other requests,
        // or from page 1, leave pageStart alone.
        if (listLoading && pageStart > 1) pageStart--;
        listLoading = false;
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, so it matches the row as it is shown now.
        RefundListBean.DataBean item = (RefundListBean.DataBean) adapter.getData().get(position);
        if (item == null) return;
        if (view.getId() == R.id.item_refund_apply_back) {
            // The confirm dialog only sends the revoke request when the source is "1"; for other
            // sources confirming just closes the dialog.
            showApplyBackDialog(item.getReturnbillno(),item.getSourcesystem());
        } else if (view.getId() == R.id.item_refund_apply) {
            String sourcesystem = item.getSourcesystem();
            if(!TextUtils.isEmpty(sourcesystem)){
                // For "1", opens the after-sale flow with the return and bill numbers. For "2",
                // asks the presenter through getStnLatLon2. Any other value does nothing.
                if(sourcesystem.equals("1")){
                    String orderType = item.getOrdertype();
                    EW_OrderCommonUtils.applyAfterForList(this,item.getReturnbillno(),item.getBillno(),orderType);
                } else if(sourcesystem.equals("2")){
                    mPresenter.getStnLatLon2(item.getStncode(),item.getReturnbillno(),item.getOrdertype());
                }
            }

        } else if (view.getId() == R.id.item_refund_contact) {
            // Source "1" and unknown sources both show the phone dialog; only "2" opens the
            // contact-service screen.
            if("1".equals(item.getSourcesystem())){
                showContactDialog(item.getMdphone());
            } else if("2".equals(item.getSourcesystem())){

                // Uses the user id from MellavanSpUtils rather than the userId field.
                AppUtils.goToContactService(this,MellavanSpUtils.getUserId(),item.getShopCode(), item.getBillno());
            } else {
                showContactDialog(item.getMdphone());
            }
        } else if (view.getId() == R.id.item_refund_state_ll) {

        } else if (view.getId() == R.id.item_refund_order_ll) {
            String sourcesystem = item.getSourcesystem();
            if(!TextUtils.isEmpty(sourcesystem)){
                // For "1", opens the refund detail directly by returnbillno; for "2", goes through
                // the presenter's getStnLatLon2 as the apply button does.
                if(sourcesystem.equals("1")){
                    EW_OrderCommonUtils.skipRefundDetailActivity(RefundOnlyActivity.this,item.getReturnbillno());
                } else if(sourcesystem.equals("2")){
                    mPresenter.getStnLatLon2(item.getStncode(),item.getReturnbillno(),item.getOrdertype());
                }
            }


        } else if (view.getId() == R.id.item_refund_delete) {
            showDeleteDialog(item.getReturnbillno(),item.getSourcesystem());
        }else if (view.getId() == R.id.item_refund_apply_after_sale) {
            String orderType = item.getOrdertype();
            EW_OrderCommonUtils.applyAfterForList(this,item.getReturnbillno(),item.getBillno(),orderType);
        }
    }

    /*----------------------------------------func-----------------------------------------------------*/

    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 拨打电话的dialog
     */
    private void showContactDialog(String phoneNumber) {
        // Centered dialog whose content width is the screen width minus 100. Confirming dismisses
        // it and then dials phoneNumber.
        DialogPlusBuilder builder = DialogPlus.newDialog(this);
        View inflate = View.inflate(this, R.layout.dialog_contact, null);
        TextView dialog_contact_phone = (TextView)
                inflate.findViewById(R.id.dialog_contact_phone);
        TextView dialog_contact_cancel = (TextView) inflate.findViewById(R.id.dialog_contact_cancel);
        TextView dialog_contact_ok = (TextView) inflate.findViewById(R.id.dialog_contact_ok);
        dialog_contact_phone.setText(phoneNumber);

        builder.setContentHolder(new ViewHolder(inflate)).setCancelable(true).setGravity(Gravity.CENTER)
                .setOverlayBackgroundResource(R.color.dialogplus_black_overlay).setContentBackgroundResource
                (R.drawable.bg_new_station_dao_car_dialog_phone).setContentWidth(ScreenHeightWidth.getSrceenWidth
                (this) - 100).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull DialogPlus dialog, @NonNull View view) {
                if (view.getId() == R.id.dialog_contact_cancel) {
                    dialog.dismiss();
                } else if (view.getId() == R.id.dialog_contact_ok) {
                    dialog.dismiss();
                    callPhone(phoneNumber);
                }
            }
        });
        dialogPlus = builder.create();
        dialogPlus.show();
    }

    /**
     * 申请售后弹窗
     */
    private void showChoicePayTypeDialog(String orderId) {
        // Resetting to the first option keeps the sent reason matching the radio button checked by
        // default, even if a previous dialog left another value.
        refundReason = "商品与页面描述不同";
        DialogPlusBuilder builder = DialogPlus.newDialog(this);
        View inflate = View.inflate(this, R.layout.dialog_refund_reason, null);
        RadioGroup dialogPayRG = (RadioGroup) inflate.findViewById(R.id.dialog_reason_rg);
        dialogPayRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.dialog_reason_rb1) {
                    refundReason = "商品与页面描述不同";
                } else if (i == R.id.dialog_reason_rb2) {
                    refundReason = "不想要了";
                } else if (i == R.id.dialog_reason_rb3) {
                    refundReason = "商品损坏";
                } else if (i == R.id.dialog_reason_rb4) {
                    refundReason = "商品降价";
                } else if (i == R.id.dialog_reason_rb5) {
                    refundReason = "其他";
                }
            }
        });

        builder.setContentHolder(new ViewHolder(inflate)).setCancelable(true).setGravity(Gravity.BOTTOM)
                .setOverlayBackgroundResource(R.color.dialogplus_black_overlay).setOnClickListener(new OnClickListener
                () {
            @Override
            public void onClick(@NonNull DialogPlus dialog, @NonNull View view) {
                if (view.getId() == R.id.dialog_refund_reason_close) {
                    dialog.dismiss();
                } else if (view.getId() == R.id.dialog_reason_btn_ok) {
                    dialog.dismiss();
                    // The empty string goes into the presenter's third parameter and the chosen
                    // reason into its fourth.
                    applyRefund(userId, orderId, "", refundReason);
                }
            }
        });
        dialogPlus = builder.create();
        dialogPlus.show();
    }

    /**
     * Reuses the contact layout with a new title, the phone text hidden and the confirm text
     * changed; source decides whether confirming sends anything.
     */
    private void showApplyBackDialog(String returnbillno,String source) {
        DialogPlusBuilder builder = DialogPlus.newDialog(this);
        View inflate = View.inflate(this, R.layout.dialog_contact, null);
        TextView dialog_contact_title = (TextView) inflate.findViewById(R.id.dialog_contact_title);
        TextView dialog_contact_phone = (TextView) inflate.findViewById(R.id.dialog_contact_phone);
        TextView dialog_contact_cancel = (TextView) inflate.findViewById(R.id.dialog_contact_cancel);
        TextView dialog_contact_ok = (TextView) inflate.findViewById(R.id.dialog_contact_ok);
        dialog_contact_title.setText("确认撤销申请吗");
        dialog_contact_phone.setVisibility(View.GONE);
        dialog_contact_ok.setText("确认");
        builder.setContentHolder(new ViewHolder(inflate)).setCancelable(true).setGravity(Gravity.CENTER)
                .setOverlayBackgroundResource(R.color.dialogplus_black_overlay).setContentBackgroundResource
                (R.drawable.bg_new_station_dao_car_dialog_phone).setContentWidth(ScreenHeightWidth.getSrceenWidth
                (this) - 100).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull DialogPlus dialog, @NonNull View view) {
                if (view.getId() == R.id.dialog_contact_cancel) {
                    dialog.dismiss();
                } else if (view.getId() == R.id.dialog_contact_ok) {
                    dialog.dismiss();
                    if("1".equals(source))
                        returnRefund(userId,returnbillno);
                }
            }
        });
        dialogPlus = builder.create();
        dialogPlus.show();
    }

    /**
     * Same layout reuse as the revoke dialog; only a source of "1" leads to a delete request.
     */
    private void showDeleteDialog(String returnbillno,String source) {
        DialogPlusBuilder builder = DialogPlus.newDialog(this);
        View inflate = View.inflate(this, R.layout.dialog_contact, null);
        TextView dialog_contact_title = (TextView) inflate.findViewById(R.id.dialog_contact_title);
        TextView dialog_contact_phone = (TextView) inflate.findViewById(R.id.dialog_contact_phone);
        TextView dialog_contact_cancel = (TextView) inflate.findViewById(R.id.dialog_contact_cancel);
        TextView dialog_contact_ok = (TextView) inflate.findViewById(R.id.dialog_contact_ok);
        dialog_contact_title.setText("确认删除吗");
        dialog_contact_phone.setVisibility(View.GONE);
        dialog_contact_ok.setText("确认");
        builder.setContentHolder(new ViewHolder(inflate)).setCancelable(true).setGravity(Gravity.CENTER)
                .setOverlayBackgroundResource(R.color.dialogplus_black_overlay).setContentBackgroundResource
                (R.drawable.bg_new_station_dao_car_dialog_phone).setContentWidth(ScreenHeightWidth.getSrceenWidth
                (this) - 100).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull DialogPlus dialog, @NonNull View view) {
                if (view.getId() == R.id.dialog_contact_cancel) {
                    dialog.dismiss();
                } else if (view.getId() == R.id.dialog_contact_ok) {
                    dialog.dismiss();
                    if("1".equals(source))
                        deleteRefund(userId,returnbillno);
                }
            }
        });
        dialogPlus = builder.create();
        dialogPlus.show();
    }
    /**
     * The null check covers callbacks that arrive before initView has run. Page 1 stops the
     * pull-to-refresh indicator, while any later page stops the load-more footer.
     */
    private void finishRefresh() {
        if (refreshLayout == null) return;
        if (pageStart == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /*----------------------------------------  EventBus-----------------------------------------------------*/

    @Override
    protected boolean useEventBus() {
        // Returns true so that refundRefresh, marked @Subscribe, can receive EventRefundRefresh
        // posts.
        return true;
    }

    /**
     * With EventBus's default thread mode this handler runs on whichever thread posted the event.
     * It reloads from page 1, so the current rows are replaced when the result arrives.
     */
    @Subscribe
    public void refundRefresh(EventRefundRefresh event) {
        pageStart = 1;
        getRefundList(userId, pageStart);
    }



    /*----------------------------------------  点击事件-----------------------------------------------------*/

    @Override
    protected void onClickEvent(View v) {

    }
}
