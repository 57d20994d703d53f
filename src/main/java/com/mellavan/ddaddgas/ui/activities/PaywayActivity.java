/*
 * Shows an order's amount and lets the user pick a coupon and one of two payment routes before
 * paying. On each resume it reads the order from the launching intent, then fetches the available
 * coupons and the station's payment modes over HTTP into list and pmList. A coupon choice comes
 * back as an EventBus message of type 2 and sets currentCoupon. Submitting either requests a wpay
 * H5 order and hands off to WPayActivity, or requests a UnionPay transaction number from the CRM
 * service and starts the UnionPay plugin, whose result is read in onActivityResult.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.utils.SystemTool;
import com.lxj.xpopup.XPopup;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.AvailableCouponsAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.AvailableCouponsBean;
import com.mellavan.ddaddgas.bean.BasicInternetCmdBean;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.bean.PayCmd;
import com.mellavan.ddaddgas.bean.PaymentModes;
import com.mellavan.ddaddgas.bean.WPayBean;
import com.mellavan.ddaddgas.jsonutils.JsonUtils;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.view.dialog.BottomFullDialog;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.utils.message.EventMessage;
import com.mellavan.ddaddgas.views.InfoProgressDialog;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * The activity is its own click listener, so every clickable view wired in initView is routed
 * through onClick by view id.
 */
public class PaywayActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_title;
    private TextView tv_right;
    private TextView tv_amount;
    private ImageView ck_yinlian;
    private ImageView ck_wpay;
    private TextView tv_coupons;
    /**
     * yinlian and wpay are the payment-method flags; onClick clears one whenever the other turns
     * on, so at most one is true, and both false means no method is chosen.
     */
    private boolean yinlian = false;
    private boolean wpay = false;
    /**
     * Coupon picked by id in getSelectedCoupon; while it is null, yinianPay sends an empty coupon
     * string and wpay leaves the coupon fields of PayCmd unset.
     */
    private AvailableCouponsBean.Item currentCoupon;
    private BottomFullDialog bottomFullDialog;
    /**
     * Coupons from the last successful getAvailableCoupons reply; showCouponsList builds its
     * adapter from this list and getSelectedCoupon searches it by id.
     */
    private List<AvailableCouponsBean.Item> list = new ArrayList<>();
    /**
     * One progress dialog shared by getPaymentMode and yinianPay, dismissed in both their success
     * and failure callbacks.
     */
    InfoProgressDialog dialog;
    private LinearLayout ll_coupons;
    /**
     * Order read from the "orderBean" extra in onResume; its amount, order id, order number and
     * station number feed every request.
     */
    public OrderListBean orderBean;
    /**
     * Payment modes returned by getPaymentMode; each reply appends to the list, and yinianPay
     * takes the first entry whose payType is 1.
     */
    private List<PaymentModes> pmList = new ArrayList<>();
    /**
     * Static flags readable from other classes: paid is set when the UnionPay result is "success"
     * and cleared once the result dialog's button is pressed; refresh is set whenever that button
     * is pressed.
     */
    public static boolean paid = false;
    public static boolean refresh = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payway_activity);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0,null);
        StatusBarUtil.setStatusBarLightMode(this);
        // Paired with unregister in onDestroy, so coupon selections posted on the bus reach
        // onGetMessage only while this activity exists.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The launching intent must carry extras holding a Serializable OrderListBean under
        // "orderBean", or this line fails. Because it runs in onResume, the order, coupons and
        // payment modes are reloaded each time the activity returns to the front, including after
        // the UnionPay plugin closes.
        orderBean = (OrderListBean) getIntent().getExtras().getSerializable("orderBean");
        tv_amount.setText(" ¥ "+orderBean.getAmount());
        getAvailableCoupons();
        getPaymentMode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventMessage msg){
        // Only type 2 is handled; its msgInfo holds a coupon id, and other types are ignored.
        switch (msg.getMsgType()){
            case 2:
                getSelectedCoupon(msg);
                break;
        }
    }

    /**
     * Closes the coupon dialog and selects the coupon whose id equals the message text, showing
     * its value and minimum spend in red. bottomFullDialog is read without a null check, so
     * showCouponsList must have run first. If no id matches, currentCoupon and the label keep
     * their previous values.
     */
    private void getSelectedCoupon(EventMessage msg) {
        if(bottomFullDialog.isShow()){
            bottomFullDialog.dismiss();
        }

        String couponId = msg.getMsgInfo();

        for(int i = 0 ;i<list.size();i++){
            // The first item with a matching id wins.
            if(list.get(i).getId().equals(couponId)){
                currentCoupon = list.get(i);
                // For example, display text "5" and consuAmount 100 give the label "已选择 5
                // 满100元使用".
                tv_coupons.setText("已选择 "+currentCoupon.getPrsentNumStr()+" 满"+currentCoupon.getConsuAmount() + "元使用");
                tv_coupons.setTextColor(this.getResources().getColor(R.color.red));
                break;
            }
        }
    }

    private void initView() {
        // Created once here and reused for every later request that shows progress.
        dialog = new InfoProgressDialog(PaywayActivity.this);
        dialog.setMessage("正在获取数据......");
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("支付");
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("关闭");
        tv_right.setOnClickListener(this);
        tv_amount = findViewById(R.id.tv_amount);
        ck_yinlian = findViewById(R.id.ck_yinlian);
        tv_coupons = findViewById(R.id.tv_coupons);
        tv_coupons.setOnClickListener(this);
        ck_yinlian.setOnClickListener(this);
        ck_wpay = findViewById(R.id.ck_wpay);
        ck_wpay.setOnClickListener(this);
        ll_coupons = findViewById(R.id.ll_coupons);
        findViewById(R.id.submit).setOnClickListener(this);
        // The back view calls back() from the end callback of BasicAnimUtil's click animation, so
        // the screen closes only after that animation.
        click(R.id.ll_back, new BasicAnimUtil.AnimParams(80) {
            @Override
            public void onAnimationEnd() {
                back();
            }
        });
    }

    /**
     * Builds a new XPopup bottom dialog on each open, replacing the previous reference, and binds
     * the coupon list held at that moment to its RecyclerView; a later coupon reply replaces the
     * field with a new list object that an open dialog does not see.
     */
    private void showCouponsList(){
        if (bottomFullDialog != null) {
            bottomFullDialog = null;
        }
        // The cast holds because asCustom receives a BottomFullDialog.
        bottomFullDialog = ((BottomFullDialog)new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(new BottomFullDialog(this, 8)));
        bottomFullDialog.show();
        bottomFullDialog.findViewById(R.id.btn_close).setOnClickListener(view2 -> bottomFullDialog.dismiss());

        AvailableCouponsAdapter mAdapter = new AvailableCouponsAdapter(this,list);
        RecyclerView appRecyclerview = bottomFullDialog.findViewById(R.id.rv_shop_bottom_dialog);
        appRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        appRecyclerview.setAdapter(mAdapter);
    }

    /**
     * Posts the user id, coupon scope "1" and order id to the coupon service. A "0" code with a
     * non-empty success list replaces list and shows the coupon row; a network failure, any other
     * code or an empty list hides the row, leaving no way to open the coupon dialog.
     */
    private void getAvailableCoupons(){

        JSONObject params = new JSONObject();
        params.put("userId", MyApplication.getUserId_2());
        params.put("couponScope", "1");
        params.put("orderId", orderBean.getOrderId());
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.AVAILABLE_COUPONS, params,new DaocheOkhttpManager.ResultCallback(){

            @Override
            public void onFailed(Request request, IOException e) {
                Log.d("okhttp","getAvailableCoupons fail : "+e.getMessage());
                ll_coupons.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                Log.d("okhttp","getAvailableCoupons success : "+response);
                AvailableCouponsBean bean = SystemTool.gson.fromJson(response, AvailableCouponsBean.class);
                String code = bean.getCode();
                if(!TextUtils.isEmpty(code) && code.equals("0")){
                    if(bean.getSuccess() != null && bean.getSuccess().size()>0){
                        ll_coupons.setVisibility(View.VISIBLE);
                        for(int i =0 ;i<bean.getSuccess().size();i++){
                            // Each pass assigns the same reply list, so after the loop list is the
                            // server's list object.
                            list = bean.getSuccess();
                        }
                    }else{
                        ll_coupons.setVisibility(View.GONE);
                    }
                }else{
                    ll_coupons.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                 submit();
                 break;
            case R.id.tv_coupons:
                 showCouponsList();
                 break;
            // Each checkbox toggles its own flag, and turning one on forces the other off. For
            // example, with wpay on, tapping ck_yinlian sets yinlian true and wpay false and swaps
            // both images.
            case R.id.ck_wpay:
                 wpay = !wpay;
                 if(wpay){
                     ck_wpay.setBackgroundResource(R.drawable.check_on);
                     ck_yinlian.setBackgroundResource(R.drawable.check_off);
                     yinlian = false;
                 }else{
                     ck_wpay.setBackgroundResource(R.drawable.check_off);
                 }
                 break;
            case R.id.ck_yinlian:
                 yinlian = !yinlian;
                 if(yinlian){
                     ck_yinlian.setBackgroundResource(R.drawable.check_on);
                     ck_wpay.setBackgroundResource(R.drawable.check_off);
                     wpay = false;
                 }else{
                     ck_yinlian.setBackgroundResource(R.drawable.check_off);
                 }
                 break;
            case R.id.tv_right:
                 back();
                 break;
            default:
                break;
        }
    }

    /**
     * wpay is tested before yinlian; with neither set, only a toast is shown and no request is
     * sent.
     */
    private void submit() {
        if(wpay){
            wpay();
        }else if(yinlian){
            yinianPay();
        }else{
            ToastUtils.showShort("请选择一种支付方式");
        }
    }

    /**
     * Asks the CRM_MODE service for the station's payment modes under the tenant id, sending the
     * request as a JSON string inside BasicInternetCmdBean. On a "0" code the success string is
     * parsed as JSON and the items of its "result" array become PaymentModes in pmList. Any parse
     * error is caught and printed, leaving pmList as it was.
     */
    private void getPaymentMode(){
        dialog.show();
        org.json.JSONObject jbRequest = new org.json.JSONObject();
        try {
            jbRequest.put("tenantid", ServiceCodes.TANANT_ID);
            jbRequest.put("stncode",orderBean.getOilstationNo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        BasicInternetCmdBean cmdBean = new BasicInternetCmdBean();
        cmdBean.setData(jbRequest.toString());
        cmdBean.setServiceCode(ServiceCodes.CRM_MODE);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(PaywayActivity.this), SystemTool.gson.toJson(cmdBean),new DaocheOkhttpManager.ResultCallback(){

            @Override
            public void onFailed(Request request, IOException e) {
                ToastUtils.showShort("获取失败："+e.getMessage());
                if(dialog!= null)dialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                if(dialog!= null)dialog.dismiss();
                try {
                    CommonResponse commonResponse = SystemTool.gson.fromJson(response, CommonResponse.class);
                    String code = commonResponse.getCode();
                    if(!TextUtils.isEmpty(code) && code.equals("0")) {
                        JSONArray success = JsonUtils.getJsonObjectBystr(commonResponse.getSuccess()).getJSONArray("result");
                        // The index < 8 bound caps each reply at eight modes; a 10-item result
                        // adds items 0 through 7.
                        for (int index = 0; index < success.length() && index < 8; index++) {
                            org.json.JSONObject object = success.getJSONObject(index);
                            PaymentModes paymentModes = SystemTool.gson.fromJson(object.toString(), PaymentModes.class);
                            pmList.add(paymentModes);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pays through UnionPay. It finds the first pmList entry whose payType is 1 and sends that
     * entry's source, merchant id and sign, with the order number, id, amount and coupon value, to
     * CRM_APPOINT_PAY. On a "0" code the success string becomes the plugin's transaction number.
     * If no such entry exists yet, for example before getPaymentMode has replied, the tap does
     * nothing.
     */
    private void yinianPay() {
        String amount = orderBean.getAmount();
        String coupon = "";
        if(currentCoupon != null){
            coupon = currentCoupon.getPrsentNum();
        }
        PaymentModes yinlian = null;
        for(PaymentModes pm : pmList){
            String payType = pm.getPayType();
            // payType is compared as an integer, so "01" also matches 1.
            if(!TextUtils.isEmpty(payType) && Integer.parseInt(payType) == 1){
                yinlian = pm;
                break;
            }
        }
        if(yinlian != null){
            dialog.show();
            org.json.JSONObject jbRequest = new org.json.JSONObject();
            try {
                jbRequest.put("orderno",orderBean.getOrderno());
                jbRequest.put("orderId",orderBean.getOrderId());
                jbRequest.put("amount",amount);
                jbRequest.put("coupon",coupon);
                jbRequest.put("payment",yinlian.getPayType());
                jbRequest.put("syssource",yinlian.getSyssource());
                jbRequest.put("merid",yinlian.getMerid());
                jbRequest.put("syssign",yinlian.getSyssign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            BasicInternetCmdBean cmdBean = new BasicInternetCmdBean();
            cmdBean.setData(jbRequest.toString());
            cmdBean.setServiceCode(ServiceCodes.CRM_APPOINT_PAY);
            DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(PaywayActivity.this), SystemTool.gson.toJson(cmdBean),new DaocheOkhttpManager.ResultCallback(){

                @Override
                public void onFailed(Request request, IOException e) {
                    ToastUtils.showShort("获取失败"+e.getMessage());
                    if(dialog!= null)dialog.dismiss();
                }

                @Override
                public void onSuccess(String response) {
                    if(dialog!= null)dialog.dismiss();
                    try {
                        CommonResponse commonResponse = SystemTool.gson.fromJson(response, CommonResponse.class);
                        String code = commonResponse.getCode();
                        if (!TextUtils.isEmpty(code) && code.equals("0")) {
                            // The success string goes straight to the plugin as tn, with mode
                            // "00".
                            doStartUnionPayPlugin(commonResponse.getSuccess(), "00");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Return codes of UPPayAssistEx.startPay checked below; either one makes doStartUnionPayPlugin
     * fall back to the plugin bundled as PayActivity.
     */
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;

    /**
     * 银联支付
     */
    public void doStartUnionPayPlugin(String tn, String mode) {

        // startPay is tried first, and only the two codes above lead to startPayByJAR with the
        // same tn and mode; the outcome is read in onActivityResult.
        int ret = UPPayAssistEx.startPay(PaywayActivity.this, null, null, tn, mode);
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            UPPayAssistEx.startPayByJAR(PaywayActivity.this, PayActivity.class, null, null, tn,
                    mode);
        }
    }

    /**
     * Requests a wpay H5 payment. PayCmd carries the order id and, if a coupon is chosen, its
     * certificate code, recharge password and value. A "0" reply's success string is parsed into
     * WPayBean and passed with the order to WPayActivity, and this screen finishes; any other code
     * is shown in a toast, and a network failure is only logged.
     */
    private void wpay() {
        PayCmd payCmd = new PayCmd();
        payCmd.setOrderid(orderBean.getOrderId());
        if(currentCoupon != null) {
            payCmd.setCerticode(currentCoupon.getCertiCode());
            payCmd.setRechargepwd(currentCoupon.getRechargePwd());
            payCmd.setCouponvalue(currentCoupon.getPrsentNum());// 优惠券金额
        }
        BasicInternetCmdBean cmdBean = new BasicInternetCmdBean();
        // A local Gson serializes PayCmd into the data string, then SystemTool.gson serializes the
        // envelope, so the command travels as a JSON string inside JSON.
        Gson gson = new Gson();
        cmdBean.setData(gson.toJson(payCmd));
        cmdBean.setServiceCode(ServiceCodes.WPAY_H5);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(PaywayActivity.this), SystemTool.gson.toJson(cmdBean),new DaocheOkhttpManager.ResultCallback(){

            @Override
            public void onFailed(Request request, IOException e) {
                Log.d("okhttp","wpay fail "+ e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                Log.d("okhttp","wpay success "+ response);
                CommonResponse common = SystemTool.gson.fromJson(response, CommonResponse.class);
                String code = common.getCode();
                if(!TextUtils.isEmpty(code) && code.equals("0")){
                    String success = common.getSuccess();
                    WPayBean bean = SystemTool.gson.fromJson(success, WPayBean.class);
                    Intent intent = new Intent( PaywayActivity.this, WPayActivity.class);
                    intent.putExtra("wpbean",bean);
                    intent.putExtra("orderBean",orderBean);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so leaving WPayActivity
                    // does not return here.
                    finish();
                }else{
                    ToastUtils.showShort("code : "+code);
                }
            }
        });
    }

    /**
     * 银联回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result intent, no dialog is shown. requestCode and resultCode are not checked,
        // so any result that carries data is read as a UnionPay result.
        if (data == null) {
            return;
        }
        String msg = "";

        // pay_result is compared ignoring case: "success" also sets paid, "fail" and "cancel"
        // choose their messages, and any other value leaves the message empty.
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            msg = "支付成功！";
            paid = true;
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        // The button sets refresh. After a success it calls sendResultToServer and clears paid;
        // otherwise it dismisses the dialog and calls MyApplication.delete. paid is static, so
        // clearing it here keeps a later result from reading an old success.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                refresh = true;
                if (paid) {
                    sendResultToServer(dialog);
                    paid = false;
                } else {
                    dialog.dismiss();
                    MyApplication.delete();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Called with the result dialog only after a successful payment; it is protected, so a
     * subclass can override it.
     */
    protected void sendResultToServer(DialogInterface dialog) {

    }
    /**
     * Closes the screen through finishAnim with a fade-in enter animation and a push-right exit
     * animation; both the title-bar button and the back view use this.
     */
    private void back(){
        finishAnim(R.anim.fade_in,R.anim.push_right_out);
    }
}
