/*
 * Maps the server's order and refund status strings onto the small integer codes kept in
 * EW_OrderDataHelper and EW_RefundDataHelper, and launches the other order screens with the extras
 * each one reads. EW_OrderDataHelper.setOcOrder calls setOrderForward or setOrderForwardDP and
 * then setInvoiceStatus with the mapped code, so the status mapping has to run first for the
 * invoice state to be set. The launch methods build an Intent or a Bundle and start the screen at
 * once; skipToPayActivity also reads the current order from the shared helper. The class holds no
 * mutable state of its own.
 */
package com.mellavan.ddaddgas.shop.ui.order.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.bean.order.OcOrderBean;
import com.mellavan.ddaddgas.shop.bean.order.OcOrderdetailsBean;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DaoChePayActivity;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DpLogisticsActivity;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.YJSFOrderListActivity;
import com.mellavan.ddaddgas.shop.orderlist.OrderListActivity;
import com.mellavan.ddaddgas.shop.orderlist.invoice.ApplyInvoiceActivity;
import com.mellavan.ddaddgas.shop.orderlist.invoicedetail.ApplyInvoiceDetailActivity;
import com.mellavan.ddaddgas.shop.orderlist.orderlube.EWLubeResultActivity;
import com.mellavan.ddaddgas.shop.orderlist.orderlube.EWLubeWebViewActivity;
import com.mellavan.ddaddgas.shop.refund.RefundOnlyActivity;
import com.mellavan.ddaddgas.shop.ui.applyaftersale.EW_ApplyAfterSaleActivity;
import com.mellavan.ddaddgas.shop.ui.refunddetail.EW_RefundDataHelper;
import com.mellavan.ddaddgas.shop.ui.refunddetail.EW_RefundDetailActivity;
import com.mellavan.ddaddgas.shop.utils.ActivityTool;
import com.mellavan.ddaddgas.shop.utils.EWSharedPreferencesUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class EW_OrderCommonUtils {

    private final static String TAG = "" + EW_OrderCommonUtils.class.getSimpleName();

    /**
     * 跳转到物流详情
     */
    public static void skipToLogisticsActivity(Context context, String billNo, String goodsBillNo) {
        // goodsBillNo travels under the key "translateBillNo", not under its own name.
        Intent intent = new Intent(context, DpLogisticsActivity.class);
        intent.putExtra("billNo", billNo);
        intent.putExtra("translateBillNo", goodsBillNo);
        context.startActivity(intent);
    }

    /**
     * 设置发票状态 "ContentNewInvoice" : "1","ContentAgainInvoice" : "0",
     */
    public static void setInvoiceStatus(int orderStatus, String contentNewInvoice, String contentAgainInvoice) {
        // Only the completed code 3 sets a value; for any other code, the invoice status stored
        // for the previous order stays as it was.
        if (orderStatus != 3) return;//已完成--->判断是否已开票
        // "1" gives 3 and every other value gives 1, so "0" and unexpected strings alike become 1.
        // contentNewInvoice must be non-null because equals is called on it.
        int invoiceStatus = contentNewInvoice.equals("1") ? 3 : contentNewInvoice.equals("0") ? 1 : 1;
        EW_OrderDataHelper.getInstance().setInvoiceStatus(invoiceStatus);
    }

    public static void setOrderForward(String status) {
        // The checks run in order: "00" gives 1, "01" to "05" give 2, "06" gives 3, "09" gives 4,
        // and "08" or any unlisted code such as "07" gives 5. status must be non-null.
        int resStatus = status.equals("00") ?  //00:未支付 需要显示订单的文字解释
                1 : status.equals("01") || status.equals("02") || status.equals("03") || status.equals("04") || status.equals("05") ?
                2 : status.equals("06") ? 3 : status.equals("09") ? 4 : status.equals("08") ? 5 : 5;
        EW_OrderDataHelper.getInstance().setOrderStatusForward(resStatus);
    }
    public static void setOrderForwardDP(String status) {
        // Same as setOrderForward except that "01" to "04" give 6 and "05" gives 7, so the result
        // is never 2; for example, "03" gives 6 here where setOrderForward gives 2. Unlisted codes
        // still give 5.
        int resStatus = status.equals("00") ?  //00:未支付 需要显示订单的文字解释
                1 :
                status.equals("01") || status.equals("02") || status.equals("03") || status.equals("04") ? 6 :
                        status.equals("05") ? 7 :                   //05:已经发货
                                status.equals("06") ? 3 :                   //06:已经收货
                                        status.equals("09") ? 4 :                   //09:已经取消
                                                status.equals("08") ? 5 : 5;                //08:关闭
        EW_OrderDataHelper.getInstance().setOrderStatusForward(resStatus);
    }

    /**
     * 跳转到待服务、已服务订单
     */
    public static void skipToYJSFOrderListActivity(Context context, int index) {
        // index goes under the key "status".
        Intent intent = new Intent(context, YJSFOrderListActivity.class);
        intent.putExtra("status", index);
        context.startActivity(intent);
    }

    /**
     * refundstatus must be non-null; a null value throws before the helper is updated.
     */
    public static void seRefundSuccess(String refundstatus) {
        // Only "05" sets the success flag; every other code clears it.
        boolean resRefundstatus = refundstatus.equals("05");
        EW_RefundDataHelper.getInstance().setRefundSuccess(resRefundstatus);
    }

    /**
     * 设置退款与售后列表订单（iv不同 代办 已拒绝 已取消 退款中）
     */
    public static void setRefundStatus(String refundstatus) {
        // Unknown codes fall back to 1, the same value as "04". Both "02" and "06" map to 3.
        int resRefundstatus =
                //00:待受理 01:customer_fill_data 02:customer_deliver_goods  03:refuse_refund
                // 04:cancel_refund   05: refund_success
                //06:待门店审核，07：门店拒绝
                refundstatus.equals("00") ? 5 :     //待受理
                        refundstatus.equals("01") ? 7 :     //去填资料
                                refundstatus.equals("02") ? 3 :     //退款中
                                        refundstatus.equals("06") ? 3 :     //待审核
                                                refundstatus.equals("03") ? 2 :     //拒绝退款
                                                        refundstatus.equals("04") ? 1 :     //取消退款
                                                                refundstatus.equals("05") ? 4 :     //退款成功
                                                                        refundstatus.equals("07") ? 8 : 1; //门店拒绝售后
        // The result is stored on EW_RefundDataHelper's shared instance; for example, "06" gives 3
        // and "07" gives 8.
        EW_RefundDataHelper.getInstance().setRefundStatus(resRefundstatus);
    }

    /**
     * 跳转退款详情
     */
    public static void skipRefundDetailActivity(Context context, String refundid) {
        // The refund id is the only extra; ActivityTool.skipActivity starts the screen with this
        // bundle.
        Bundle bundle = new Bundle();
        bundle.putString("key_refund_no", refundid);
        ActivityTool.skipActivity(context, EW_RefundDetailActivity.class, bundle);
    }

    public static void skipToApplyAfterSaleActivityFromWhole(Activity activity, List<OcOrderdetailsBean> list, String billno, BigDecimal refundAmount, String returnType) {
        // Starts from the shared bundle holding the item list and order number. Apply type "2"
        // marks this whole-order path, while applyAfterForList sends "1" with a refund id and no
        // item list.
        Bundle bundle = commonSkipToApplyAfterSaleActivity(list, billno);
        bundle.putSerializable("refundAmount", refundAmount);
        bundle.putString("key_apply_type", "2");
        bundle.putString("returntype", returnType);
        ActivityTool.skipActivity(activity, EW_ApplyAfterSaleActivity.class, bundle);
    }

    /**
     * 跳转申请售后
     * key_refund_no：退款id
     */
    public static void applyAfterForList(Activity activity, String refundid, String billno, String returnType) {
        Bundle bundle = new Bundle();
        bundle.putString("key_order_no", billno);
        bundle.putString("key_refund_no", refundid);
        bundle.putString("key_apply_type", "1");
        bundle.putString("returntype", returnType);
        ActivityTool.skipActivity(activity, EW_ApplyAfterSaleActivity.class, bundle);
    }

    /**
     * 跳转订单详情页
     */
    public static void startOrderDetails(Context context, String orderno) {
        Bundle bundle = new Bundle();
        bundle.putString("key_order_no", orderno);
        EW_OrderDetailsActivity.start(context, bundle);
    }

    public static Bundle commonSkipToApplyAfterSaleActivity(List<OcOrderdetailsBean> list, String orderno) {
        Bundle bundle = new Bundle();
        // The cast needs the list to be an ArrayList at run time; any other List type throws
        // ClassCastException here.
        bundle.putParcelableArrayList("key_order_refunt_list", (ArrayList<? extends Parcelable>) list);
        bundle.putString("key_order_no", orderno);
        return bundle;
    }

    /**
     * 跳转到支付页面
     */
    public static void skipToPayActivity(Context context, String billno, BigDecimal place) {
        // place and the order number go in as extras, beside a pull-in record built from the
        // current order.
        Intent intent = new Intent();
        intent.setClass(context, DaoChePayActivity.class);
        intent.putExtra("place", place);
        intent.putExtra("key_order_no", billno);
        // Reads the order loaded by EW_OrderDataHelper.setOcOrder, so that call must have run
        // first; tenant, station code and station name are copied from it.
        OcOrderBean order = EW_OrderDataHelper.getInstance().getOcOrder();
        AddOilPullinInfo info = new AddOilPullinInfo();
        info.setTenantid(order.getTenantid());
        info.setStncode(order.getStncode());
        info.setShortName(order.getStnname());
        intent.putExtra("addOilPullinInfo", info);
        context.startActivity(intent);
    }

    /**
     * 跳转到退款界面
     */
    public static void skipToRefundActivity(Context context, String userid,
                                            String accessToken,
                                            String refreshToken,
                                            String applicationId) {
        // An empty or null user id shows a toast and returns without storing anything or starting
        // the screen.
        if (TextUtils.isEmpty(userid)) {
            Toast.makeText(context, "用户id为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The user id is written to shared preferences before launch, while the three tokens go as
        // extras.
        EWSharedPreferencesUtil.putData("userid", userid);
        Intent intent = new Intent();
        intent.setClass(context, RefundOnlyActivity.class);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra("refreshToken", refreshToken);
        intent.putExtra("applicationId", applicationId);
        context.startActivity(intent);
    }

    /**
     * 跳转到订单列表
     */
    public static void skipToOrderListActivity(Context context, int tab, int status, String accessToken,
            String refreshToken, String applicationId) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("status", status);
        // Tokens go under the short keys "at" and "rt" here, unlike skipToRefundActivity, which
        // uses the full names.
        intent.putExtra("at", accessToken);
        intent.putExtra("rt", refreshToken);
        intent.putExtra("applicationId", applicationId);
        context.startActivity(intent);
    }

    /**
     * 跳转到申请开票
     */
    public static void skipToInvoiceActivity(Context context, int togaspayamount, String orderid, Double totalamount, String billno, String casecadeInvoiceinfo) {
        Intent intent = new Intent(context, ApplyInvoiceActivity.class);
        // togaspayamount is sent under the key "status".
        intent.putExtra("status", togaspayamount);
        intent.putExtra("orderid", orderid);
        intent.putExtra("totalamount", totalamount);
        intent.putExtra("billno", billno);
        intent.putExtra("casecadeInvoiceinfo", casecadeInvoiceinfo);
        context.startActivity(intent);
    }

    /**
     * 跳转到发票详情
     */
    public static void skipToInvoiceDetailActivity(Context context, String orderno) {
        Intent intent = new Intent(context, ApplyInvoiceDetailActivity.class);
        intent.putExtra("orderid", orderno);
        context.startActivity(intent);
    }

    /**
     * 跳转到发票详情
     */
    public static void skipToInvoiceDetailActivity(Context context, String orderno, String billno) {
        // Opens the same screen as the one-argument overload, with billno added as an extra.
        Intent intent = new Intent(context, ApplyInvoiceDetailActivity.class);
        intent.putExtra("orderid", orderno);
        intent.putExtra("billno", billno);
        context.startActivity(intent);
    }

    /**
     * 跳转到换油预约单详情
     */
    public static void skipToLubeResultActivity(Context context, String billno, String mobile) {
        Intent intent = new Intent(context, EWLubeResultActivity.class);
        intent.putExtra("billno", billno);
        // mobile is sent under the key "userid".
        intent.putExtra("userid", mobile);
        context.startActivity(intent);
    }

    /**
     * 跳转到换油页面
     */
    public static void skipToLubeWebViewActivity(Context context, String mobile, String source_id) {
        Intent intent = new Intent(context, EWLubeWebViewActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("source_id", source_id);
        context.startActivity(intent);
    }
}
