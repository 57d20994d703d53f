/*
 * Shows one order's details and runs the actions a user can take on it. initWidget puts the bill
 * number from the launch Bundle into the shared EW_OrderDataHelper singleton. loadData then asks
 * the presenter for the order details and the user's car numbers. The presenter answers through
 * getOrderDetails, which copies the response into the helper and fills the logistics, receiving,
 * status, goods, price and invoice sections from it. Clicks in onClickEvent either call presenter
 * actions or open other screens. Presenter callbacks and EventBus events then reload the order,
 * show a popup or close the activity.
 */
package com.mellavan.ddaddgas.shop.ui.order.details;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.shop.adapter.order.EW_OrderStoreAdapter;
import com.mellavan.ddaddgas.shop.bean.ApplyAfterSaleRequestBodyBean;
import com.mellavan.ddaddgas.shop.bean.LogisticsJson;
import com.mellavan.ddaddgas.shop.bean.LogisticsStatusJson;
import com.mellavan.ddaddgas.shop.bean.order.OrderListDomain;
import com.mellavan.ddaddgas.shop.bean.refund.RefundReasonBean;
import com.mellavan.ddaddgas.shop.constants.MellavanSpUtils;
import com.mellavan.ddaddgas.shop.event.EventOrderRefresh;
import com.mellavan.ddaddgas.shop.event.EventRefundRefresh;
import com.mellavan.ddaddgas.shop.orderlist.bean.OrderCancleReasonBean;
import com.mellavan.ddaddgas.shop.orderlist.newmvp.EW_OrderComContract;
import com.mellavan.ddaddgas.shop.orderlist.newmvp.EW_OrderComPresenter;
import com.mellavan.ddaddgas.shop.utils.ActivityTool;
import com.mellavan.ddaddgas.shop.utils.AppsUtils;
import com.mellavan.ddaddgas.shop.utils.ClipboardUtils;
import com.mellavan.ddaddgas.shop.utils.CommonUtils;
import com.mellavan.ddaddgas.shop.utils.DateUtils;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.LogUtil;
import com.mellavan.ddaddgas.shop.utils.TimeUtils;
import com.mellavan.ddaddgas.shop.utils.rxutils.RxDeviceTool;
import com.mellavan.ddaddgas.shop.utils.xpopcommon.XPopUtils;
import com.mellavan.ddaddgas.shop.view.CrdCancleOrderPopupView;
import com.mellavan.ddaddgas.shop.view.DaoArriveStnDialogFragment;
import com.mellavan.ddaddgas.shop.view.EW_CancleOrderPopupView;
import com.mellavan.ddaddgas.shop.view.OrderListDialog;
import com.mellavan.ddaddgas.shop.view.StorePopup;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EW_OrderDetailsActivity extends EW_OrderBaseActivity<EW_OrderDetailsPresenter>
        implements EW_OrderDetailsContract.View, EW_OrderComContract.View {

    /**
     * Request code for the CALL_PHONE permission asked for in checkPermissions.
     * onRequestPermissionsResult matches the result by this code.
     */
    private static final int BAIDU_READ_PHONE_STATE = 2;
    /**
     * Views in the order info and amount sections, filled by setOrderPrice; only tv_car is hidden
     * or shown depending on whether the order has a plate number.
     */
    private TextView tv_orderNumber, tv_orderTime, tv_payChannelCode, tv_payTime, ew_tv_invoiceType,
            ew_tv_invoiceContent, ew_tv_invoiceInfo, ew_tv_invoiceHead, tv_orderTotal, tv_orderFreight, tv_orderDiscount, tv_payMoney,tv_car;
    private TextView tv_userName, tv_userPhone, tv_userAddress;
    private View rl_address,ew_ll_coin,ew_ll_coupon,ew_ll_card;
    private RecyclerView mRv;
    private TextView tv_coin,tv_voucher,tv_card,tv_bag;
    private EW_OrderDataHelper orderDataHelper;
    private EW_OrderStoreAdapter orderStoreAdapter;
    private TextView tv_pickown_time, tv_sername, tv_seraddress, ew_tv_send_time;
    private LinearLayout go_service,ll_freight;
    private RelativeLayout dp_detail_logistics,rl_ser_address;
    private TextView  tv_dp_log_statusdec, tv_dp_log_statustime;
    private AlertDialog dianceDialog;
    private RxPermissions rxPermissions;
    private EW_OrderComPresenter comPresenter;
    /**
     * Car numbers from the last non-empty findCraNums reply. They are passed as the "cardnums"
     * argument to the arrive-at-station dialog.
     */
    public ArrayList<String> cardnums = new ArrayList<>();
    /**
     * Coordinates sent to getStnLatLon when the user taps arrive at station. Both are public and
     * start at 0.0.
     */
    public double mLatitude;
    public double mLongtitude;

    /**
     * Launches this screen through ActivityTool. initWidget reads the order's bill number from the
     * Bundle under the key "key_order_no".
     */
    public static void start(Context context, Bundle bundle) {
        ActivityTool.skipActivity(context, EW_OrderDetailsActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ew_activity_order_detail;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Only binds views; click listeners are attached later in initWidget, which needs these fields
     * to be set first. The view fields not declared here, such as tvDeleteOrder and
     * tv_orderStatus, are inherited from EW_OrderBaseActivity.
     */
    @Override
    public void initView() {
        rxPermissions = new RxPermissions(this);
        tvDeleteOrder = findViewById(R.id.ew_tv_deleteOrder);
        tv_applyRefundMoney = findViewById(R.id.ew_tv_applyRefundMoney);
        tv_cancleOrder = findViewById(R.id.ew_tv_cancleOrder);
        tv_toPay = findViewById(R.id.ew_tv_toPay);
        tv_applyService = findViewById(R.id.ew_tv_applyService);
        tv_applyInvoice = findViewById(R.id.ew_tv_applyInvoice);
        tv_applyInvoice.setVisibility(View.GONE);
        //订单状态
        tv_orderStatus = findViewById(R.id.ew_tv_orderStatus);
        tv_Time = findViewById(R.id.ew_tv_Time);
        tv_userName = findViewById(R.id.ew_tv_userName);
        tv_userPhone = findViewById(R.id.ew_tv_userPhone);
        tv_userAddress = findViewById(R.id.ew_tv_userAddress);
        iv_orderStatus = findViewById(R.id.ew_iv_orderStatus);
        rl_address = findViewById(R.id.ew_rl_address);
        mRv = findViewById(R.id.ew_mRv);
        //车牌号
        tv_car=findViewById(R.id.tv_car);
        //订单信息
        tv_orderNumber = findViewById(R.id.ew_tv_orderNumber);
        tv_orderTime = findViewById(R.id.ew_tv_orderTime);
        tv_payChannelCode = findViewById(R.id.ew_tv_payChannelCode);
        tv_payTime = findViewById(R.id.ew_tv_payTime);
        ew_tv_invoiceType = findViewById(R.id.ew_tv_invoiceType);
        ew_tv_invoiceContent = findViewById(R.id.ew_tv_invoiceContent);
        ew_tv_invoiceInfo = findViewById(R.id.ew_tv_invoiceInfo);
        ew_tv_invoiceHead = findViewById(R.id.ew_tv_invoiceHead);
        //订单金额
        tv_orderTotal = findViewById(R.id.ew_tv_orderTotal);
        tv_orderFreight = findViewById(R.id.ew_tv_orderFreight);
        tv_orderDiscount = findViewById(R.id.ew_tv_orderDiscount);
        tv_coin=findViewById(R.id.ew_tv_coin);
        tv_card=findViewById(R.id.ew_tv_card);
        tv_voucher=findViewById(R.id.ew_tv_voucher);
        tv_payMoney = findViewById(R.id.ew_tv_payMoney);
        tv_bag=findViewById(R.id.ew_tv_bag);
        ew_ll_coin=findViewById(R.id.ew_ll_coin);
        ew_ll_card=findViewById(R.id.ew_ll_card);
        ew_ll_coupon=findViewById(R.id.ew_ll_coupon);
        ll_freight=findViewById(R.id.ew_order_detail_freight);


        //底部操作按钮
        tv_again_order = findViewById(R.id.ew_tv_again_order);
        tv_goon_order = findViewById(R.id.ew_tv_goon_order);
        tv_arrive_stn = findViewById(R.id.ew_tv_arrive_stn);
        tv_arrive_stn.setVisibility(View.GONE);
        tv_pickown_time = findViewById(R.id.ew_tv_pickown_time);
        ew_tv_send_time = findViewById(R.id.ew_tv_send_time);
        dp_detail_logistics = findViewById(R.id.dp_detail_logistics);
        tv_dp_log_statusdec = findViewById(R.id.tv_dp_log_statusdec);
        tv_dp_log_statustime = findViewById(R.id.tv_dp_log_statustime);
        ew_tv_sure_receive = findViewById(R.id.ew_tv_sure_receive);
        ew_tv_logistics = findViewById(R.id.ew_tv_logistics);
        tv_appointment = findViewById(R.id.ew_tv_appointment);
        tv_look_appointment = findViewById(R.id.ew_tv_look_appointment);
        tv_sername = findViewById(R.id.ew_tv_sername);
        tv_seraddress = findViewById(R.id.ew_tv_seraddress);
        go_service = findViewById(R.id.lay_go_service);
        rl_ser_address=findViewById(R.id.ew_rl_ser_address);
        if(Build.VERSION.SDK_INT>=23){//6.0才用动态权限
            showCheckPermissions();

        }else{
            initLocation();

        }
    }

    private void initLocation() {

    }

    @SuppressLint("NewApi")
    public void showCheckPermissions() {

    }

    @Override
    public void initData() {

    }

    /**
     * Pads the title bar for the status bar and asks for dark status-bar text, with 0.2 alpha used
     * where dark text is not supported. keyboardEnable lets the layout adjust for the soft
     * keyboard.
     */
    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.ew_rl_order)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Reloads only when the base class accepts the reload click, but always reports the click as
     * handled.
     */
    @Override
    protected boolean onClickBtnReload(View view) {
        if (super.onClickBtnReload(view)) {
            loadData();
        }
        return true;
    }

    /**
     * Sends two separate requests. Order details are looked up by the bill number held in the
     * helper, so setBillno must have run first. Their replies arrive in getOrderDetails and
     * getCarNums in whatever order they complete.
     */
    @Override
    protected void loadData() {
        super.loadData();

        mPresenter.getOrderDetails(orderDataHelper.getBillno());
        mPresenter.findCraNums();
    }

    @Override
    public void dissLoading() {

    }

    /**
     * Called by the presenter when a request finishes, to end the loading state.
     */
    @Override
    public void complete() {
        hideLoading();
    }

    /**
     * Creates two presenters over this one view. mPresenter serves EW_OrderDetailsContract and
     * comPresenter serves EW_OrderComContract.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new EW_OrderDetailsPresenter(this);
        comPresenter = new EW_OrderComPresenter(this);
    }

    /**
     * Lists the order's stores and items in a vertical list. Both service rows open a StorePopup
     * for the station phone, and confirming it goes to checkPermissions, which dials the station
     * phone stored in the helper.
     */
    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        orderStoreAdapter = new EW_OrderStoreAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(orderStoreAdapter);
        orderStoreAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.ew_rlService) {
                new XPopup.Builder(this)
                        .autoOpenSoftInput(true)
                        .asCustom(new StorePopup(orderDataHelper.getOcOrder().getStnPhone(), this,

                                new StorePopup.SetOnConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick(String num) {

                                        checkPermissions();

                                    }
                                }))
                        .show();

            } else if (id == R.id.ew_rlShop) {

            } else if (id == R.id.ew_rlService_ser) {
                new XPopup.Builder(this)
                        .autoOpenSoftInput(true)
                        .asCustom(new StorePopup(orderDataHelper.getOcOrder().getStnPhone(), this,

                                new StorePopup.SetOnConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick(String num) {

                                        checkPermissions();

                                    }
                                }))
                        .show();
            }
        });
    }

    /**
     * Gets the shared helper and stores the incoming bill number before any view callback can read
     * it. Without a Bundle, the helper keeps whatever bill number it already held.
     */
    @Override
    protected void initWidget() {
        orderDataHelper = EW_OrderDataHelper.getInstance();
        Bundle bundle = getIntent().getExtras();
        if (EmptyUtils.isNotEmpty(bundle)) {
            orderDataHelper.setBillno(bundle.getString("key_order_no"));
        }
        initRecyclerView();
        tvDeleteOrder.setOnClickListener(this);
        findViewById(R.id.ew_iv_back).setOnClickListener(this);
        findViewById(R.id.ew_tv_applyRefundMoney).setOnClickListener(this);
        findViewById(R.id.ew_tv_cancleOrder).setOnClickListener(this);
        findViewById(R.id.ew_tv_copy).setOnClickListener(this);
        tv_goon_order.setOnClickListener(this);
        tv_again_order.setOnClickListener(this);
        tv_applyInvoice.setOnClickListener(this);
        tv_toPay.setOnClickListener(this);
        tv_arrive_stn.setOnClickListener(this);
        tv_applyService.setOnClickListener(this);
        ew_tv_sure_receive.setOnClickListener(this);
        ew_tv_logistics.setOnClickListener(this);
        dp_detail_logistics.setOnClickListener(this);
        tv_look_appointment.setOnClickListener(this);
        tv_appointment.setOnClickListener(this);
        go_service.setOnClickListener(this);
        // The base initWidget runs last, after the adapter and listeners exist.
        super.initWidget();
    }

    /**
     * Routes every registered click by view id. Actions that change the order go to the presenter,
     * and its reply comes back through one of the view callbacks further down.
     */
    @Override
    protected void onClickEvent(View v) {
        int i = v.getId();
        if (i == R.id.ew_tv_deleteOrder) {
            // The confirm lambda asks the presenter to delete by order id and user id. The reply
            // arrives in deleteOrder, and the cancel lambda does nothing.
            new XPopUtils.Builder(this)
                    .asConfirm("", "确认删除该笔订单？", "取消", "确认",
                            () -> ((EW_OrderDetailsPresenter) mPresenter).deleteOrder(orderDataHelper.getOrderId(), orderDataHelper.getUserId()),
                            () -> {
                            }, false).show();
        } else if (i == R.id.ew_iv_back) {
            finish();
        } else if (i == R.id.ew_tv_applyRefundMoney) {
            // Type "3" orders fetch refund reasons with handleType 0, which leads to returnReason
            // and then applyBackMoney. Other types open the after-sale screen with handle type
            // "0", while apply service below passes "1".
            if (orderDataHelper.getOrderType().equals("3")) {
                mPresenter.cancelReson(0);
            } else {
                skipToApplyAfterSaleActivity("0");
            }
        } else if (i == R.id.ew_tv_cancleOrder) {
            // Fetches cancel reasons first. returnCancleReason shows them, and the chosen reason
            // is sent on to cancelOrder.
            mPresenter.requestCancleReason(orderDataHelper.getOrderId(), orderDataHelper.getUserId());
        } else if (i == R.id.ew_tv_copy) {
            ClipboardUtils.copyText(orderDataHelper.getBillno());
            ToastUtils.showShort(AppsUtils.getString(R.string.str_copy_succ));
        } else if (i == R.id.ew_tv_applyService) {
            skipToApplyAfterSaleActivity("1");
        } else if (i == R.id.ew_tv_toPay) {
            EW_OrderCommonUtils.skipToPayActivity(this, orderDataHelper.getBillno(), orderDataHelper.getOcOrder().getSstotal());
        } else if (i == R.id.ew_tv_applyInvoice) {
            // Invoice status 3 opens the existing invoice's details. Any other status opens the
            // invoice form with type 0 and the paid total as the amount.
            if (orderDataHelper.getInvoiceStatus() == 3) {
                EW_OrderCommonUtils.skipToInvoiceDetailActivity(this, orderDataHelper.getOrderId());
            } else {
                String orderId = orderDataHelper.getOrderId();
                String billno = orderDataHelper.getBillno();
                EW_OrderCommonUtils.skipToInvoiceActivity(this, 0, orderId, orderDataHelper.getOcOrder().getSstotal().doubleValue(), billno, "");
            }
        } else if (i == R.id.ew_tv_goon_order || i == R.id.ew_tv_again_order) {
            //暂无操作
        } else if (i == R.id.ew_tv_arrive_stn) {
            //到站
            String orderId = orderDataHelper.getOrderId();
            int urgentservice = orderDataHelper.getUrgentservice();
            String userId = orderDataHelper.getUserId();
            String type = orderDataHelper.getOcOrder().getOrdertype();
            String pickupType = orderDataHelper.getOcOrder().getPickuptype();
            String stncode = orderDataHelper.getOcOrder().getStncode();
            String tenantid = orderDataHelper.getOcOrder().getTenantid();
            LogUtil.getInstance().e("EW_OrderDetailsActivity-stncode:" + stncode);
            LogUtil.getInstance().e("EW_OrderDetailsActivity-nddRemindNum:" + urgentservice);
            LogUtil.getInstance().e("EW_OrderDetailsActivity-tenantid:" + tenantid);
            // Type "3" turns on the estimated-time flag, and pickup type "00" turns on the
            // self-pickup flag for getStnLatLon.
            boolean estimatedTime = type.equals("3") ? true : false;
            boolean isMyself = pickupType.equals("00") ? true : false;
            // Any urgentservice count above zero reports arrival at once with an empty car number.
            // Otherwise the presenter first checks the station location, passing longitude before
            // latitude.
            if (urgentservice > 0) {
                mPresenter.arriveWithCarNumDaoChe(orderId, "");
            } else {
                mPresenter.getStnLatLon(mLongtitude, mLatitude, stncode, tenantid, orderId, userId, true, "", "", "", 0, estimatedTime, isMyself);
            }
        } else if (i == R.id.dp_detail_logistics) {
            String billNo = orderDataHelper.getOcOrder().getBillno();
            String translateBillNo = orderDataHelper.getOcOrder().getTranslateBillNo();
            EW_OrderCommonUtils.skipToLogisticsActivity(this, billNo, translateBillNo);
        } else if (i == R.id.ew_tv_sure_receive) {
            //确认收货
            showReceiveGoodsDialog();
        } else if (i == R.id.ew_tv_logistics) {
            //物流信息
            String billNo = orderDataHelper.getOcOrder().getBillno();
            String translateBillNo = orderDataHelper.getOcOrder().getTranslateBillNo();
            EW_OrderCommonUtils.skipToLogisticsActivity(this, billNo, translateBillNo);
        } else if (i == R.id.lay_go_service) {
            //去客服
        } else if (i == R.id.ew_tv_look_appointment) {
            String userId = orderDataHelper.getUserId();
            //查看预约
            EW_OrderCommonUtils.skipToLubeResultActivity(this, orderDataHelper.getBillno(), userId);
        } else if (i == R.id.ew_tv_appointment) {
            //去预约
            EW_OrderCommonUtils.skipToLubeWebViewActivity(this, orderDataHelper.getOcOrder().getMobile(), orderDataHelper.getOcOrder().getBillno());
        }
    }

    /**
     * Asks for confirmation before marking the order received. The order id comes from the
     * helper's order, but the user id comes from MyApplication instead of the helper. The dialog
     * closes right after the request is sent.
     */
    public void showReceiveGoodsDialog() {
        OrderListDialog dialog = new OrderListDialog(this);
        dialog.setMessage("是否确认收货?");
        dialog.setOnRightClickListener(new OrderListDialog.OnRightClickListener() {
            @Override
            public void onClick() {
                String orderId = orderDataHelper.getOcOrder().getOrderid();
                String userId = MyApplication.getUserId_2();
                ((EW_OrderDetailsPresenter) mPresenter).receiveGoods(orderId, userId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the after-sale screen with the whole order's detail lines, its bill number and paid
     * total. handleType is "0" for a refund and "1" for a service request.
     */
    private void skipToApplyAfterSaleActivity(String handleType) {
        EW_OrderCommonUtils.skipToApplyAfterSaleActivityFromWhole(this, orderDataHelper.getOcOrderdetails(), orderDataHelper.getBillno(), orderDataHelper.getOcOrder().getSstotal(), handleType);
    }

    /**
     * Overwrites only the parts of the helper that the response actually contains, so missing
     * parts keep the values of the previously shown order. When order rows exist, the bill number,
     * order id, user id, invoice info, order type and urgentservice count all come from the first
     * row. The sections are then rendered from the helper.
     */
    @Override
    public void getOrderDetails(OrderListDomain domain) {
        if (EmptyUtils.isNotEmpty(domain.getOcOrderdetails()))
            orderDataHelper.setOcOrderdetails(domain.getOcOrderdetails());
        if (EmptyUtils.isNotEmpty(domain.getOcOrderdiscounts()))
            orderDataHelper.setOcOrderdiscounts(domain.getOcOrderdiscounts());
        if (EmptyUtils.isNotEmpty(domain.getOcOrder())) {
            orderDataHelper.setOcOrder(domain.getOcOrder());
            orderDataHelper.setBillno(domain.getOcOrder().get(0).getBillno());//订单号
            orderDataHelper.setOrderId(domain.getOcOrder().get(0).getOrderid());//订单id
            orderDataHelper.setUserId(domain.getOcOrder().get(0).getUserid());
            orderDataHelper.setOcInvoiceinfo1(domain.getOcInvoiceinfo1());
            orderDataHelper.setOrderType(domain.getOcOrder().get(0).getOrdertype());
            orderDataHelper.setUrgentservice(domain.getOcOrder().get(0).getUrgentservice());

        }
        setLogistics();
        setReceivingInfo();
        // Type "4" orders use the delivery status layout; every other type uses the standard one.
        if (orderDataHelper.getOrderType().equals("4")) {
            setOrderStatusDP();
        } else {
            setOrderStatus();
        }
        setOrderGoodsList();
        setOrderPrice();
        setInvoiceMess();
    }

    /**
     * Only type "4" orders whose forward status is 7 or 3 request tracking data, and
     * returnLogisticsInfo later shows or hides the panel. Every other case hides the panel
     * immediately.
     */
    private void setLogistics() {
        if (orderDataHelper.getOcOrder().getOrdertype().equals("4")) {
            int orderStatus = EW_OrderDataHelper.getInstance().getOrderStatusForward();
            String userId = orderDataHelper.getUserId();
            String billNo = orderDataHelper.getBillno();
            String translateBillNo = orderDataHelper.getOcOrder().getTranslateBillNo();
            if (orderStatus == 7 || orderStatus == 3) {
                mPresenter.requestGoodsFlowInfo(userId, billNo, translateBillNo);
            } else {
                dp_detail_logistics.setVisibility(View.GONE);
            }
        } else {
            dp_detail_logistics.setVisibility(View.GONE);
        }
    }

    /**
     * Without invoice info, only the "no invoice" line is shown and the method returns. Otherwise
     * that line is hidden and the content, type and title lines are shown.
     */
    private void setInvoiceMess() {
        if (EmptyUtils.isEmpty(orderDataHelper.getOcInvoiceinfo1())) {
            ew_tv_invoiceInfo.setText("发票信息：不开发票");
            ew_tv_invoiceContent.setVisibility(View.GONE);
            ew_tv_invoiceType.setVisibility(View.GONE);
            ew_tv_invoiceHead.setVisibility(View.GONE);
            ew_tv_invoiceInfo.setVisibility(View.VISIBLE);
            return;
        }

        ew_tv_invoiceInfo.setVisibility(View.GONE);
        ew_tv_invoiceContent.setVisibility(View.VISIBLE);
        ew_tv_invoiceType.setVisibility(View.VISIBLE);
        ew_tv_invoiceHead.setVisibility(View.VISIBLE);
        ew_tv_invoiceContent.setText("发票内容：商品明细");

        String taxtariff = orderDataHelper.getOcInvoiceinfo1().getTaxtariff();
        // An empty tax number labels the title as personal ("个人"), and any tax number labels it as
        // enterprise ("企业").
        String invoiceType = TextUtils.isEmpty(taxtariff) ? "个人" : "企业";
        ew_tv_invoiceType.setText("抬头类型：" + invoiceType);
        ew_tv_invoiceHead.setText("发票抬头：" + orderDataHelper.getOcInvoiceinfo1().getTitle());

    }

    /**
     * Replaces all adapter rows with the helper's current list, so a reload does not duplicate
     * items.
     */
    private void setOrderGoodsList() {
        orderStoreAdapter.setNewData(orderDataHelper.getOcOrderBeanList());
    }

    /**
     * Fills the order info and amount sections from the helper. Each money value is formatted by
     * EmptyUtils.dealData and prefixed with the currency sign from CommonUtils. Discounts get a
     * "-" prefix and freight a "+" prefix.
     */
    private void setOrderPrice() {
        if(orderDataHelper.getOrderType().equals("3")){
            ll_freight.setVisibility(View.GONE);
        }else {
            ll_freight.setVisibility(View.VISIBLE);
        }
        //订单编号 下单时间 支付时间  支付方式 实付金额
        //1. 订单编号
        tv_orderNumber.setText("订单编号：" + orderDataHelper.getBillno());
        tv_orderTime.setText("下单时间：" + orderDataHelper.getOcOrder().getCreatedate());
        if(TextUtils.isEmpty(orderDataHelper.getOcOrder().getCarno())){
            tv_car.setVisibility(View.GONE);
        }else{
            tv_car.setVisibility(View.VISIBLE);
            tv_car.setText("车牌号："+orderDataHelper.getOcOrder().getCarno());
        }
        // Type "2" shows a pickup window and type "4" shows a delivery window. Type "4" also hides
        // the plate row even when a plate number exists.
        if (orderDataHelper.getOrderType().equals("2")) {
            String start = orderDataHelper.getOcOrder().getBegappointment();
            String end = orderDataHelper.getOcOrder().getEndappointment();
            tv_pickown_time.setText("自提时间：" + covertPickTime(start, end));
            tv_pickown_time.setVisibility(View.VISIBLE);
        } else if (orderDataHelper.getOrderType().equals("4")) {
            String start = orderDataHelper.getOcOrder().getBegappointment();
            String end = orderDataHelper.getOcOrder().getEndappointment();
            ew_tv_send_time.setText("配送时间：" + covertPickTime(start, end));
            ew_tv_send_time.setVisibility(View.VISIBLE);
            tv_car.setVisibility(View.GONE);
        }
        String transdate = TimeUtils.getTimeYear(orderDataHelper.getOcOrder().getTransdate(), orderDataHelper.getOcOrder().getTranstime());
        // Forward statuses 1, 4 and 5 hide the payment time and method rows. The rows are still
        // filled either way, so a later reload can show them.
        if (orderDataHelper.getOrderStatusForward() == 1 || orderDataHelper.getOrderStatusForward() == 4 || orderDataHelper.getOrderStatusForward() == 5) {
            tv_payTime.setVisibility(View.GONE);
            tv_payChannelCode.setVisibility(View.GONE);
        } else {
            tv_payTime.setVisibility(View.VISIBLE);
            tv_payChannelCode.setVisibility(View.VISIBLE);
        }
        tv_payTime.setText("付款时间：" + transdate);

        tv_payChannelCode.setText("支付方式：" + orderDataHelper.getPayTypeName());

        String ydtotal = EmptyUtils.dealData(orderDataHelper.getOcOrder().getYdtotal().doubleValue());
        tv_orderTotal.setText(CommonUtils.getYen() + ydtotal);

         String fee = EmptyUtils.dealData(orderDataHelper.getOcOrder().getFee().doubleValue());
        tv_orderFreight.setText("+" + CommonUtils.getYen() + fee);
        //实付款
        String sstotal = EmptyUtils.dealData(orderDataHelper.getOcOrder().getSstotal().doubleValue());
        tv_payMoney.setText(CommonUtils.getYen() + sstotal);
        //推币抵扣
        String coindiscount = EmptyUtils.dealData(orderDataHelper.getOcOrder().getCoindiscount().doubleValue());
        tv_coin.setText("-" + CommonUtils.getYen() + coindiscount);
        //优惠券抵扣：
        String coupondiscount = EmptyUtils.dealData(orderDataHelper.getOcOrder().getCoupondiscount().doubleValue());
        tv_orderDiscount.setText("-" + CommonUtils.getYen() + coupondiscount);

        //次卡抵扣
        String cashcoupondiscount = EmptyUtils.dealData(orderDataHelper.getOcOrder().getCashcoupondiscount().doubleValue());
        tv_card.setText("-" + CommonUtils.getYen() + cashcoupondiscount);

        // Each discount row is shown only when EmptyUtils.isNotBigEmpty accepts its amount, even
        // though the text was set above in every case.
        if(EmptyUtils.isNotBigEmpty(orderDataHelper.getOcOrder().getCoindiscount())){
            ew_ll_coin.setVisibility(View.VISIBLE);
        }else {
            ew_ll_coin.setVisibility(View.GONE);
        }

        if(EmptyUtils.isNotBigEmpty(orderDataHelper.getOcOrder().getCashcoupondiscount())){
            ew_ll_card.setVisibility(View.VISIBLE);
        }else {
            ew_ll_card.setVisibility(View.GONE);
        }

        if(EmptyUtils.isNotBigEmpty(orderDataHelper.getOcOrder().getCoupondiscount())){
            ew_ll_coupon.setVisibility(View.VISIBLE);
        }else {
            ew_ll_coupon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the time-window label, and returns an empty string if either end is empty. Both ends
     * are parsed and rendered again by DateUtils to decide whether they share one rendered value;
     * if they differ, the two raw strings are joined with "-".
     */
    private String covertPickTime(String start, String end) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        Date startDate = DateUtils.strToDate(start);
        Date endDate = DateUtils.strToDate(end);
        String startStr = DateUtils.dateToStr(startDate);
        String endStr = DateUtils.dateToStr(endDate);
        if (startStr.equals(endStr)) {
            String format = DateUtils.dateToStr(startDate);
            // For a 19-character value shaped as date, space, HH:mm:ss, start keeps its first 16
            // characters, dropping the seconds. end keeps characters 11 to 15, which is just its
            // hour and minute. Values of 11 characters or fewer are used whole.
            String starts = start.length() > 11 ? start.substring(0, start.length() - 3) : start;
            String ends = end.length() > 11 ? (String) end.subSequence(11, end.length() - 3) : end;
            stringBuffer.append(starts);
            stringBuffer.append("-");
            stringBuffer.append(ends);
        } else {
            String startOrder = start;
            String endOrder = end;
            stringBuffer.append(startOrder + "-" + endOrder);
        }
        return stringBuffer.toString();
    }

    /**
     * Delivery orders (type "4") show the receiver's name and mobile, and an address built by
     * joining province, city, district and street with no separators. Other types show the
     * station's name and address.
     */
    private void setReceivingInfo() {
        if (EmptyUtils.isNotEmpty(orderDataHelper.getOcOrder())) {
            if (orderDataHelper.getOrderType().equals("4")) {
                String detailAddress = orderDataHelper.getOcOrder().getProvince() + orderDataHelper.getOcOrder().getCity() + orderDataHelper.getOcOrder().getDistrict() + orderDataHelper.getOcOrder().getAddress();
                tv_userName.setText(orderDataHelper.getOcOrder().getReceiptname() + "  " + orderDataHelper.getOcOrder().getReceiptmobile());
                tv_userAddress.setText(detailAddress);
            } else {
                tv_userName.setText(orderDataHelper.getOcOrder().getStnname());
                tv_userAddress.setText(orderDataHelper.getOcOrder().getStnaddress());
            }
        }
    }

    @Override
    public void showLogiStatus(LogisticsStatusJson status) {

    }

    /**
     * Shows the server message and closes the screen, whatever isSuccess says.
     */
    @Override
    public void deleteOrder(boolean isSuccess, String date) {
        refreshOrderList(date);
    }

    /**
     * Shows the server message and closes the screen, whatever isCancleOrder says.
     */
    @Override
    public void cancelOrder(boolean isCancleOrder, String date) {
        refreshOrderList(date);
    }

    /**
     * Replaces the stored car numbers only when the reply is non-empty; a null or empty list keeps
     * the previous ones.
     */
    @Override
    public void getCarNums(List<String> cancleReasonBean) {
        if (cancleReasonBean != null && cancleReasonBean.size() != 0) {
            cardnums.clear();
            cardnums.addAll(cancleReasonBean);
        }
    }

    /**
     * Shows a non-cancelable notice dialog whose single button dismisses it. The guard stops a
     * second copy from opening while one is already on screen.
     */
    @Override
    public void show500() {
        if (dianceDialog != null && dianceDialog.isShowing()) {
            return;
        }

        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_500, null);
        Button btn_sure = inflate.findViewById(R.id.btn_sec_sure);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dianceDialog.dismiss();
            }
        });

        dianceDialog = new AlertDialog.Builder(this).setView(inflate).setCancelable(false).create();

        dianceDialog.show();

    }

    /**
     * Opens the arrive-at-station dialog with the stored car numbers, and tapping outside does not
     * close it. On confirm, it reports arrival with the chosen car number and then dismisses
     * itself.
     */
    @Override
    public void showArriveDialog(String orderId, int urgentservice) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("cardnums", cardnums);
        DaoArriveStnDialogFragment daoArriveStnDialogFragment = new DaoArriveStnDialogFragment();
        daoArriveStnDialogFragment.setArguments(bundle);
        //点击区域外不消失
        daoArriveStnDialogFragment.setCancelable(false);
        daoArriveStnDialogFragment.show(getSupportFragmentManager(), "AllOrderFragment");
        daoArriveStnDialogFragment.setArriveSureOnClickListener(new DaoArriveStnDialogFragment.ArriveSureOnClickListener() {
            @Override
            public void onClick(String carNunm) {
                if (urgentservice == 1) {
                    mPresenter.arriveWithCarNumDaoChe(orderId, carNunm);
                } else {
                    mPresenter.arriveWithCarNumDaoChe(orderId, carNunm);
                }
                daoArriveStnDialogFragment.dismiss();
            }
        });
    }

    /**
     * Re-fetches the order details by the current bill number so the updated state shows, then
     * toasts the server message.
     */
    @Override
    public void showCenterSuccess(String date) {
        mPresenter.getOrderDetails(orderDataHelper.getBillno());
        ToastUtils.showShort(date);
    }

    /**
     * Lists the cancel reasons in a popup. The chosen reason text is sent to cancelOrder with the
     * order id and user id from the original request.
     */
    @Override
    public void returnCancleReason(List<OrderCancleReasonBean.DataBean> reasonBeans, String orderId, String userId) {
        CrdCancleOrderPopupView cancleOrderPopupView = new CrdCancleOrderPopupView<>(this, reasonBeans,
                "", this, "取消订单", new CrdCancleOrderPopupView.MyOnItemClickListener() {
            @Override
            public void onItemClick(String reason, String cancleReasonText) {
                ((EW_OrderDetailsPresenter) mPresenter).cancelOrder(orderId, userId, cancleReasonText);
            }
        });
        new XPopup.Builder(this).asCustom(cancleOrderPopupView).show();
    }

    /**
     * A null reply hides the tracking panel. Otherwise the panel shows the latest status text and
     * time.
     */
    @Override
    public void returnLogisticsInfo(LogisticsJson.DataBean info) {
        if (info == null) {
            dp_detail_logistics.setVisibility(View.GONE);
        } else {
            dp_detail_logistics.setVisibility(View.VISIBLE);
            tv_dp_log_statusdec.setText(info.getStatusDesc());
            tv_dp_log_statustime.setText(info.getStatusTime());
        }
    }

    /**
     * Shows the refund reasons in a popup and passes the chosen one, with the given handleType, to
     * applyBackMoney.
     */
    @Override
    public void returnReason(List<RefundReasonBean> refundReasonBeans, int handleType) {
        EW_CancleOrderPopupView cancleOrderPopupView = new EW_CancleOrderPopupView(this, refundReasonBeans, new EW_CancleOrderPopupView.SetOnConfirmClick() {
            @Override
            public void getReson(String reason) {
                applyBackMoney(reason, handleType);
            }
        });
        new XPopup.Builder(this).asCustom(cancleOrderPopupView).show();
    }

    /**
     * Builds the after-sale request for the current bill number and chosen reason, then posts it
     * through the presenter. The user id comes from MellavanSpUtils.getUnionid() rather than from
     * the helper. The pickup address and pictures are sent as empty strings.
     */
    private void applyBackMoney(String reason, int handleType) {
        String billno = orderDataHelper.getBillno();
        ApplyAfterSaleRequestBodyBean bean = new ApplyAfterSaleRequestBodyBean();
        bean.setBillno(billno);//退货订单号
        bean.setType("0");//退货类型
        bean.setUserid(MellavanSpUtils.getUnionid());//用户id
        bean.setReturncause(reason);//退货原因
        if (EmptyUtils.isNotEmpty("")) {
            bean.setRemark("");//退货备注
        }
        bean.setReturntype("1");//取件方式
        bean.setPickupaddress("");//取件地址
        bean.setReturnPics("");
        mPresenter.postApplyAfterSale(bean);
    }

    /**
     * Dials the station phone immediately if CALL_PHONE is already granted. Otherwise it requests
     * the permission, and dialing continues in onRequestPermissionsResult.
     */
    @SuppressLint("NewApi")
    public void checkPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, BAIDU_READ_PHONE_STATE);
        } else {
            RxDeviceTool.callPhone(this, orderDataHelper.getOcOrder().getStnPhone());
        }
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void showSuccess(String date) {
        ToastUtils.showShort(date);
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // Only the first result is checked, since only one permission was requested. A denial
            // shows a toast and does not dial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意授权
                RxDeviceTool.callPhone(this, orderDataHelper.getOcOrder().getStnPhone());
            } else {
                //用户拒绝授权
                Toast.makeText(this, "需要先开启打电话权限~", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reloads the order when another screen posts an order change. The bill number from the event
     * is applied only when the helper field is empty; otherwise the current bill number is reused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(EventOrderRefresh event) {

        if (EmptyUtils.isEmpty(orderDataHelper)) {
            orderDataHelper = EW_OrderDataHelper.getInstance();
            orderDataHelper.setBillno(event.getBoillId());
        }
        loadData();
    }

    /**
     * Any refund refresh event closes this screen instead of reloading it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(EventRefundRefresh event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the server message and closes the screen; used after delete and cancel replies.
     */
    private void refreshOrderList(String date) {
        ToastUtils.showShort(date);
        finish();
    }


}
