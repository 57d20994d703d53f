/*
 * Shows the amount due for an order, loads the tenant's payment channels and starts payment on the
 * one the user picked, with DaoChePayPresenter doing the network calls and answering through the
 * View callbacks. initData reads the intent extras, shows the amount and requests the channel
 * list, which getPayList turns into the RecyclerView. Confirming calls the presenter's getPay, and
 * the reply is routed by channel. Wallet goes through testPay before the result screen, WeChat
 * opens a web pay screen, and Alipay reaches the result screen through mHandler after a short
 * delay. The back button and the close text ask for confirmation before finishing, and an EventBus
 * event with a non-empty message also closes the screen.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.shop.adapter.daocheshopfillorder.Paychannladapter;
import com.mellavan.ddaddgas.shop.base.BaseRefshActivity;
import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.bean.PayChannelBean;
import com.mellavan.ddaddgas.shop.bean.PayOrderBean;
import com.mellavan.ddaddgas.shop.bean.PlaceOnOrderBackBean;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.constants.MellavanSpUtils;
import com.mellavan.ddaddgas.shop.event.EventFinish;
import com.mellavan.ddaddgas.shop.event.EventFinishActivityBean;
import com.mellavan.ddaddgas.shop.pay.WXWebOderPayActivity;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.LogUtil;
import com.mellavan.ddaddgas.shop.utils.MyUtils;
import com.mellavan.ddaddgas.shop.utils.NoDoubleClickUtils;
import com.mellavan.ddaddgas.shop.utils.ScreenHeightWidth;
import com.mellavan.ddaddgas.shop.utils.StationUtils;
import com.mellavan.ddaddgas.shop.view.dialogplus.DialogPlus;
import com.mellavan.ddaddgas.shop.view.dialogplus.DialogPlusBuilder;
import com.mellavan.ddaddgas.shop.view.dialogplus.OnClickListener;
import com.mellavan.ddaddgas.shop.view.dialogplus.ViewHolder;
import com.mellavan.ddaddgas.shop.view.materialrefreshlayout.MaterialRefreshLayout;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DaoChePayActivity extends BaseRefshActivity<DaoChePayPresenter, PayChannelBean>
        implements DaoChePayContract.View {
    /**
     * 选择支付方式
     */

    private Button btnConfirmPay;
    /**
     * Message code that aliPayTask uses to post the Alipay reply to mHandler; handleMessage acts
     * only on this code.
     */
    private static final int SDK_PAY_FLAG = 100;
    private TextView tvAmounts;
    /**
     * mBalance and mFrozen are only handed to Paychannladapter, and nothing in this class moves
     * them off zero.
     */
    private BigDecimal mBalance = new BigDecimal(0);//可用金额
    private BigDecimal mFrozen = new BigDecimal(0);//虚拟金额
    private Paychannladapter mPaychannladapter;
    private RelativeLayout back;
    private TextView tvClose;
    private AddOilPullinInfo addOilPullinInfo = null;
    /**
     * Replaced in initData by the "place" extra, which is the amount shown at the top of the
     * screen.
     */
    private BigDecimal place = new BigDecimal(0);
    private PlaceOnOrderBackBean placeBean;
    private RecyclerView payrecy;
    /**
     * This field has the same name as its type, so in expressions such as PayChannelBean.getData()
     * the name means the field. In a type position such as PayChannelBean.DataBean it still names
     * the nested class. The field stays null until getPayList gets a non-null reply, and until
     * then confirming only shows a toast.
     */
    private PayChannelBean PayChannelBean;
    private String mAccId;
    /**
     * onResume calls getPrice only while this is true.
     */
    private boolean isNeedRefresh = false;
    /**
     * Taken from the "key_order_no" extra, or from placeBean's billno when that extra is empty. It
     * is sent as the first argument of getPay and passed on as "billNo" to the next screen.
     */
    private String orderNo;
    /**
     * Stored by walletPay so that the testPay callback, which gets no bill number, can hand it to
     * paySuccess.
     */
    private String preBillNo;//钱包支付的预支付单号
    /**
     * The "payTypeFlag" extra (0 when absent), forwarded to PaySuccessActivity and
     * WXWebOderPayActivity.
     */
    private int oneKey;


    public DaoChePayActivity() {
    }

    //消息处理并显示
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // obj is the PayOrderBean that aliPayTask attached. The result screen opens
                    // 500 ms later with that bean's preBillno.
                    PayOrderBean s = (PayOrderBean) msg.obj;
                    LogUtil.getInstance().e("handleMessage: "+s.getData().getPreBillno()  );
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            paySuccess(s.getData().getPreBillno());
                        }
                    }, 500);
                    break;
            }
        }
    };
    private DialogPlus dialogPlus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dao_pay;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new DaoChePayPresenter(this);
    }

    @Override
    public void initView() {
        setTitleName(getString(R.string.title_pay));
        findViewById(R.id.view_top).setVisibility(View.GONE);
        back = (RelativeLayout) findViewById(R.id.layout_titlebar_left);
        tvClose = (TextView) findViewById(R.id.tv_titlebar_right);

        tvAmounts = (TextView) findViewById(R.id.tv_amounts);
        btnConfirmPay = (Button) findViewById(R.id.btn_confirm_pay);

        payrecy = findViewById(R.id.payrecy);
        tvClose.setText(getString(R.string.title_close));
        tvClose.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        tvClose.setVisibility(View.VISIBLE);

        back.setOnClickListener(this);
        tvClose.setOnClickListener(this);

        btnConfirmPay.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

        // The caller must supply "place" as a BigDecimal and an addOilPullinInfo, because both are
        // dereferenced below without a null check.
        oneKey = getIntent().getIntExtra("payTypeFlag", 0);
        addOilPullinInfo = getIntent().getParcelableExtra("addOilPullinInfo");
        placeBean = getIntent().getParcelableExtra("placeBean");
        place = (BigDecimal) getIntent().getExtras().get("place");
        orderNo = getIntent().getExtras().getString("key_order_no");
        if (EmptyUtils.isEmpty(orderNo) && EmptyUtils.isNotEmpty(placeBean)) {
            orderNo = placeBean.getData().getBillno();
        }

        // The text is the currency sign from StationUtils.getYen followed by the formatted amount,
        // for example the sign then the formatted form of 12.5.
        SpannableString ab = MyUtils.changTVsize(StationUtils.getYen() + MyUtils.MoneyToString(place.doubleValue()));
        tvAmounts.setText(ab);
        // The reply comes back in getPayList(PayChannelBean).
        mPresenter.getPayList(addOilPullinInfo.getTenantid());
    }


    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.layout_titlebar_left) {
            showBackDialog();
        } else if (v.getId() == R.id.tv_titlebar_right) {
            showBackDialog();
        } else if (v.getId() == R.id.btn_confirm_pay) {
            // avoidRepeatClick filters rapid repeat taps so that one tap sends one pay request.
            if (NoDoubleClickUtils.avoidRepeatClick(v)) {
                //支付方式
                    String submitText = btnConfirmPay.getText().toString();
                    if (EmptyUtils.isNotEmpty(PayChannelBean)) {
                        // Every entry whose select flag is set and whose name matches the wallet,
                        // WeChat or Alipay constant sends its own getPay request. An entry with
                        // any other name sends nothing.
                        for (int i = 0; i < PayChannelBean.getData().size(); i++) {
                            if (PayChannelBean.getData().get(i).isSelect()) {
                                // Sent to the presenter as its capno argument.
                                String sn = MellavanSpUtils.getcsrSmy();
                                if (EW_Constant.PAY_WALLTER.equals(PayChannelBean.getData().get(i).getName())) {
                                    mPresenter.getPay(orderNo, EW_Constant.PAY_WALLTER, MyApplication.getUserId_2(), sn, "YOUR_TENANT_ID");
                                } else if (EW_Constant.PAY_WX.equals(PayChannelBean.getData().get(i).getName())) {
                                    mPresenter.getPay(orderNo, EW_Constant.PAY_WX, MyApplication.getUserId_2(), sn, "YOUR_TENANT_ID");
                                } else if (EW_Constant.PAY_ALIPAY.equals(PayChannelBean.getData().get(i).getName())) {
                                    mPresenter.getPay(orderNo, EW_Constant.PAY_ALIPAY, MyApplication.getUserId_2(), sn, "YOUR_TENANT_ID");
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort("未获取到支付方式");
                    }
            }

        }
    }

    /**
     * Posts the reply through mHandler instead of opening the result screen directly, so that the
     * 500 ms delay in handleMessage applies.
     */
    private void aliPayTask(PayOrderBean orderBlas) {
        mHandler.sendMessage(mHandler.obtainMessage(SDK_PAY_FLAG, orderBlas));
    }

    /**
     * The wallet reply is confirmed through the presenter's testPay, and testPay(boolean, String)
     * then opens the result screen or shows the failure message.
     */
    private void walletPay(String billNo, String preBillNo) {
        this.preBillNo = preBillNo;
        mPresenter.testPay(preBillNo, EW_Constant.PAY_WALLTER);
    }

    /**
     * Opens the result screen, which polls the order's pay state.
     */
    private void paySuccess(String preBillNo) {
        // The result screen gets the order number, the pre-bill number and oneKey.
        Intent intent = new Intent(DaoChePayActivity.this, PaySuccessActivity.class);
        intent.putExtra("billNo", orderNo);
        intent.putExtra(PaySuccessActivity.PRE_BILL_NO_FLAG, preBillNo);
        intent.putExtra("payTypeFlag", oneKey);
        startActivity(intent);
    }

    /**
     * url is the reply's web field. It goes to WXWebOderPayActivity together with the order
     * number, the pre-bill number, addOilPullinInfo and oneKey.
     */
    private void wxPay(String url, String preBillNo) {
        Intent intent = new Intent();
        intent.setClass(DaoChePayActivity.this, WXWebOderPayActivity.class);
        intent.putExtra("billNo", orderNo);
        intent.putExtra(WXWebOderPayActivity.PRE_BILL_NO_FLAG, preBillNo);
        intent.putExtra("url", url);
        intent.putExtra("addOilPullinInfo", addOilPullinInfo);
        intent.putExtra("oneKey", oneKey);
        startActivity(intent);
    }


    public void compare() {


    }

    public void getPrice() {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }


    @Override
    public void onfinish() {
    }

    @Override
    public void getPayList(PayChannelBean dataBeans) {

        // The presenter passes null after a network failure or when the reply has no data list.
        // The earlier channel list and adapter are then kept.
        if (null == dataBeans) {
            return;
        }
        PayChannelBean = dataBeans;

        // Every entry flagged istop starts out selected, so if two are flagged, one confirm sends
        // two pay requests.
        for (PayChannelBean.DataBean dataBean : dataBeans.getData()) {
            if (dataBean.isIstop()) {
                dataBean.setSelect(true);
                if (dataBean.isSelect() && EW_Constant.PAY_WALLTER.equals(dataBean.getName())) {
                    compare();
                }
            }
        }
        // Builds a fresh adapter on each non-null reply.
        setAdapter(dataBeans);
    }

    @Override
    public void getPay(PayOrderBean bean, String payType) {
        // A null bean means a failed or unparseable request. For a network failure, showError has
        // already shown the exception text.
        if (null == bean) {
            return;
        }

        // Only code 200 with non-null data starts a payment. Any other code shows the server's
        // message, and code 200 with null data does nothing.
        if (bean.getCode() == 200) {
            if (bean.getData() != null) {
                // payType is the channel string this screen sent, which the presenter echoes back.
                if (EW_Constant.PAY_WALLTER.equals(payType)) {
                    walletPay(bean.getData().getMsg(), bean.getData().getPreBillno());
                } else if (EW_Constant.PAY_WX.equals(payType)) {
                    wxPay(bean.getData().getWeb(), bean.getData().getPreBillno());
                } else if (EW_Constant.PAY_ALIPAY.equals(payType)) {
                    aliPayTask(bean);
                }
            }
        } else {
            ToastUtils.showShort(bean.getMessage());
        }
    }


    /**
     * The adapter receives the channel list and the two zero-based amounts. Its click listener
     * looks up the tapped entry by position in the field list.
     */
    private void setAdapter(PayChannelBean dataBeans) {

        mPaychannladapter = new Paychannladapter(this, dataBeans, mBalance, mFrozen);
        LinearLayoutManager lin = new LinearLayoutManager(this);
        payrecy.setLayoutManager(lin);
        payrecy.setAdapter(mPaychannladapter);


        /**
         * 选择后者微信支付
         */
        mPaychannladapter.setonliicklistener((view, position) -> {

            if (EmptyUtils.isNotEmpty(PayChannelBean)) {
                String payMethodType = PayChannelBean.getData().get(position).getName();

                if (EW_Constant.PAY_WALLTER.equals(payMethodType)) {
                    String banlace = ((TextView) findViewById(R.id.tv_wallet_balance)).getText().toString();

                }

            }
        });
    }

    /**
     * Asks the user to confirm leaving payment. "继续支付" only dismisses the dialog. "确认取消" dismisses
     * it, posts EventFinish("finishActivity") and finishes this screen.
     */
    private void showBackDialog() {
        DialogPlusBuilder builder = DialogPlus.newDialog(this);
        View dialogView = View.inflate(this, R.layout.dialog_contact, null);
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_contact_title);
        TextView content = (TextView) dialogView.findViewById(R.id.dialog_contact_phone);
        TextView cancel = (TextView) dialogView.findViewById(R.id.dialog_contact_cancel);
        TextView ok = (TextView) dialogView.findViewById(R.id.dialog_contact_ok);
        title.setText("确认取消支付吗？");
        title.setTypeface(Typeface.DEFAULT_BOLD); //加粗
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        content.setText("您可在订单列表中继续支付");
        content.setTypeface(Typeface.DEFAULT);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        cancel.setText("继续支付");
        ok.setText("确认取消");
        builder.setContentHolder(new ViewHolder(dialogView))
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setOverlayBackgroundResource(R.color.dialogplus_black_overlay)
                .setContentBackgroundResource(R.drawable.bg_new_station_dao_car_dialog_phone)
                .setContentWidth(ScreenHeightWidth.getSrceenWidth(this) - 100)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogPlus dialog, @NonNull View view) {
                        int id = view.getId();
                        if (id == R.id.dialog_contact_cancel) {
                            dialog.dismiss();
                        } else if (id == R.id.dialog_contact_ok) {
                            dialog.dismiss();

                            // The event is posted before finish so that subscribers to EventFinish
                            // elsewhere can close too.
                            EventBus.getDefault().post(new EventFinish("finishActivity"));

                            finish();

                        }
                    }
                });

        dialogPlus = builder.create();
        dialogPlus.show();
    }


    @Override
    public void onBackPressed() {
        // Back goes through the confirm dialog instead of finishing at once.
        showBackDialog();
    }


    @Override
    public void testPay(boolean isSuc, String msg) {
        // Success reuses the preBillNo stored by walletPay. Failure shows the presenter's message,
        // which is the IOException text or "支付失败".
        if (isSuc) {
            paySuccess(preBillNo);
        } else {
            ToastUtils.showShort(msg);
        }
    }


    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

    }


    /**
     * Runs on the main thread. Any event with a non-empty message closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventFinishActivityBean message) {
        if (!TextUtils.isEmpty(message.getMessage())) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscriber is registered in initView, and the check makes the unregister a no-op
        // when it is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            getPrice();
        }
    }

}
