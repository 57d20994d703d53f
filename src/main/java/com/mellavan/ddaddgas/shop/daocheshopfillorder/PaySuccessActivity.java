/*
 * Result screen shown after paying for an order. It checks the payment state of the bill from the
 * intent through PayOrderStatePresenter and switches the page to a success or a failure layout.
 * Zero-price purchases skip the query and show success at once. A false state is retried on a
 * Handler after one second, up to two times, before failure is shown, and onDestroy cancels any
 * pending retry. The buttons post EventBus events so other screens finish and order lists refresh,
 * then open order details or an order list, or simply close.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.base.MvpActivity1;
import com.mellavan.ddaddgas.shop.constants.MellavanSpUtils;
import com.mellavan.ddaddgas.shop.event.EventFinishActivityBean;
import com.mellavan.ddaddgas.shop.event.EventOrderRefresh;
import com.mellavan.ddaddgas.shop.ui.order.details.EW_OrderCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends MvpActivity1<PayOrderStatePresenter> implements PayOrderStateContact.View {
    /**
     * Intent extra keys; callers put the purchase type int, the zero-purchase flag and the
     * pre-bill number under these.
     */
    public static final String PAUCHASE_TYPE_FLAG = "payTypeFlag";
    public static final String IS_ZERO_PURCHASE_FLAG = "isZeroPurchaseFlag";
    private RelativeLayout leftBack;
    private TextView tvRight;
    private NestedScrollView nestedScrollView;
    private TextView tvType;
    private ImageView mIvpayStatus;
    private RecyclerView svShopRecommend;
    private TextView tvGoBill;
    private TextView tvPayAgain;
    private String billNo;
    private String mPreBillno;
    /**
     * Number of retries already scheduled; with a limit of two, a bill is queried at most three
     * times.
     */
    private int count = 0;
    public static String PRE_BILL_NO_FLAG = "preBillNOFlag";
    private int mPauchaseType ;//购买类型
    private LinearLayout recommend;
    private TextView tv_notice;
    private boolean isZeroPurchase;
    /**
     * Starts true, so before any state arrives the title-bar buttons treat the payment as
     * successful and do not redirect.
     */
    private boolean isSuccess=true;
    /**
     * Created on the first retry, and used by onDestroy to drop pending retries.
     */
    private Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dao_pay_success;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new PayOrderStatePresenter(this);
    }

    @Override
    public void initView() {
        leftBack = (RelativeLayout) findViewById(R.id.layout_titlebar_left);
        setTitleName(getString(R.string.title_pay));
        tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.shop_over));
        nestedScrollView = (NestedScrollView) findViewById(R.id.dao_che_pay_result_container);
        // The result container stays hidden until setSuccess or setFailed shows it.
        nestedScrollView.setVisibility(View.GONE);
        mIvpayStatus = (ImageView) findViewById(R.id.iv_payStatus);
        svShopRecommend = (RecyclerView) findViewById(R.id.sv_shop_recommend);
        tvGoBill = (TextView) findViewById(R.id.tv_go_bill);
        tvPayAgain = (TextView) findViewById(R.id.tv_pay_again);
        tvType = (TextView) findViewById(R.id.tv_type);

        tv_notice = (TextView) findViewById(R.id.tv_notice);
        recommend = (LinearLayout) findViewById(R.id.recommend);
        tvGoBill.setOnClickListener(this);
        tvPayAgain.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        leftBack.setOnClickListener(this);
        billNo = getIntent().getStringExtra("billNo");
        mPreBillno = getIntent().getStringExtra(PRE_BILL_NO_FLAG);
        mPauchaseType = getIntent().getIntExtra(PAUCHASE_TYPE_FLAG, 0);
        isZeroPurchase = getIntent().getBooleanExtra(IS_ZERO_PURCHASE_FLAG, false);

        // Purchase type 3 replaces the notice text with a service-ready message.
        if(mPauchaseType == 3){
            tv_notice.setText("您的订单已支付成功，洗车员已准备好为您服务");
        }
    }

    @Override
    public void initData() {
        // initData runs the first query; a zero purchase has nothing to verify.
        if(!isZeroPurchase)
        {
            mPresenter.getOrderPayState(MellavanSpUtils.getUnionid(), billNo, mPreBillno);
        } else {
            setSuccess();
        }
    }


    /**
     * setSuccess and setFailed set mirror-image layouts. Both hide loading, reveal the container
     * and record the outcome in isSuccess, which the title-bar handler reads.
     */
    private void setSuccess() {
        hideLoading();
        nestedScrollView.setVisibility(View.VISIBLE);
        mIvpayStatus.setImageResource(R.drawable.draw_paysuccess_icon);
        tvPayAgain.setVisibility(View.GONE);
        tv_notice.setVisibility(View.VISIBLE);

        tvType.setText(getString(R.string.str_paysuccess_title));
        tvGoBill.setTextColor(getResources().getColor(R.color.color_dc2828));
        tvGoBill.setBackground(getResources().getDrawable(R.drawable.bg_cancle_circle_red));
        isSuccess=true;
    }

    private void setFailed() {
        hideLoading();
        nestedScrollView.setVisibility(View.VISIBLE);
        mIvpayStatus.setImageResource(R.drawable.draw_paymentfailure);
        tvPayAgain.setVisibility(View.VISIBLE);
        tv_notice.setVisibility(View.GONE);
        tvType.setText(getString(R.string.str_pay_failed));
        tvGoBill.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        tvGoBill.setBackground(getResources().getDrawable(R.drawable.bg_cancle_circle));
        isSuccess=false;
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.tv_go_bill) {
            // The events are posted before finishing so listening screens close and order lists
            // reload; order details then open for this bill.
            EventBus.getDefault().post(new EventFinishActivityBean("finishActivity"));
            EventBus.getDefault().post(new EventOrderRefresh(true));
            EW_OrderCommonUtils.startOrderDetails(this,billNo);
            finish();

        }else if(v.getId() == R.id.tv_pay_again){
            // Paying again just closes this screen and returns to the previous one.
            finish();
        }else if(v.getId() == R.id.tv_titlebar_right || v.getId() == R.id.layout_titlebar_left ){
            EventBus.getDefault().post(new EventFinishActivityBean("finishActivity"));
            EventBus.getDefault().post(new EventOrderRefresh(true));

            // Only an unsuccessful result with a known purchase type redirects: type 2 opens the
            // general order list, type 4 another order list, and any other type just finishes.
            if(mPauchaseType!=0 && !isSuccess){
                if(mPauchaseType == 2){
                    EW_OrderCommonUtils.skipToOrderListActivity(this,1,1,"","","");
                }else if(mPauchaseType == 4){
                    EW_OrderCommonUtils.skipToYJSFOrderListActivity(this,1);
                }
            }

            finish();
        }
    }

    @Override
    public void showLoading() {
        showLoaddingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoaddingDialog();
    }

    @Override
    public void setOrderPayState(PayOrderState orderPayStateBean) {

        // A null result or a code other than 200 shows failure at once, without retrying.
        if(orderPayStateBean != null){
            if(orderPayStateBean.getCode() == 200 ){
                if (orderPayStateBean.isData()) {
                    setSuccess();
                } else {
                    // With code 200 and data false, the first reply sees count 0, schedules a
                    // retry and makes count 1. The second schedules another and makes count 2. The
                    // third sees 2 and fails: three queries in all, one second apart.
                    if (count >= 2) {
                        setFailed();
                    } else {
                        // poll the payment state again after a short delay
                        if (handler == null) {
                            handler = new Handler();
                        }
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Each retry calls the presenter again, which shows the loading
                                // dialog again.
                                mPresenter.getOrderPayState(MellavanSpUtils.getUnionid(), billNo, mPreBillno);
                            }
                        };
                        handler.postDelayed(runnable, 1000);
                        count++;
                    }
                }
            }else{
                setFailed();
            }
        }else{
            setFailed();
        }
    }

    @Override
    public void showError(String msg) {
        // An error ends in the failure layout; with PayOrderStatePresenter a transport failure
        // reaches this and then setOrderPayState(null), so setFailed runs twice.
        ToastUtils.showShort(msg);
        setFailed();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removing all callbacks stops a scheduled retry from querying after the screen is
            // gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
