/*
 * Drives the status header and the row of action buttons on order detail screens from the shared
 * state in EW_OrderDataHelper. setOrderStatus and setOrderStatusDP read the mapped status code and
 * dispatch to one orderStatusFor method, and each of those calls orderText and then orderButton
 * with the same code; the completed state also sets the invoice button label. For an unpaid order,
 * orderText starts a one-second countdown on the handler that rewrites tv_Time until the time runs
 * out and then finishes the activity, and onDestroy removes the pending tick. The helper must
 * already hold the order, and the subclass must have bound the views, before any of this runs.
 */
package com.mellavan.ddaddgas.shop.ui.order.details;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.MvpActivity1;
import com.mellavan.ddaddgas.shop.utils.AppsUtils;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 订单公用类
 */
public abstract class EW_OrderBaseActivity<T extends BasePresenter> extends MvpActivity1<T> {
    /**
     * Subclasses must bind all of these views before any status method runs. Every status path
     * writes to tv_orderStatus, iv_orderStatus and tv_Time, and to the six action buttons.
     */
    protected TextView tv_orderStatus;
    protected ImageView iv_orderStatus;
    protected TextView tv_Time;
    protected TextView ew_tv_logistics;
    /**
     * 待支付-->去支付、取消订单
     * 待自提、待发货、待收货-->申请退款
     * 已完成-->申请售后
     * 已取消-->删除订单
     * 已关闭-->删除订单
     */
    protected TextView tv_applyInvoice;
    protected TextView tv_applyRefundMoney;
    protected TextView tv_toPay;
    protected TextView tv_applyService;
    protected TextView tv_cancleOrder;
    protected TextView tvDeleteOrder;
    protected TextView ew_tv_sure_receive;
    protected TextView tv_again_order;
    protected TextView tv_goon_order;
    protected TextView tv_appointment;
    protected TextView tv_look_appointment;
    protected TextView tv_arrive_stn;

    /**
     * Created with the no-argument constructor on the thread that builds the activity, which is
     * the main thread, so the countdown ticks run on the main looper.
     */
    Handler handler = new Handler();
    /**
     * Time left until the order's terminated time, in milliseconds; getTimeDuring sets it once and
     * every tick lowers it by 1000.
     */
    long countdownTime;//毫秒
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The decrement runs before formatting, so the first text shown is already one second
            // below the computed gap: 90000 ms left becomes 89000, which is 89 seconds and shows
            // as "01:29".
            countdownTime = countdownTime - 1000;//减去一秒
            long totalSeconds = countdownTime / 1000;
            // Minutes are not wrapped into hours, so 3725 seconds prints as "62:05"; Locale.US
            // keeps the digits in ASCII whatever the device locale.
            String date = String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
            tv_Time.setText("请您在" + date + "内完成支付,超时交易将会被关闭");
            // When the time left runs out, the screen shows the cancelled text and closes.
            if (countdownTime <= 0) {
                tv_Time.setText("您的订单已取消");
                finish();
            }
            // The tick reposts itself one second later; the pending post is removed in onDestroy.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 设置订单状态
     */
    protected void setOrderStatus() {
        // This handles codes 1 to 5, the set that setOrderForward produces; any other value leaves
        // the screen untouched.
        int orderStatusForward = EW_OrderDataHelper.getInstance().getOrderStatusForward();
        if (orderStatusForward == 1) {
            orderStatusForWaitPay();
        } else if (orderStatusForward == 2) {
            orderStatusForTake();
        } else if (orderStatusForward == 3) {
            orderStatusForComplete();
        } else if (orderStatusForward == 4) {
            orderStatusForCancel();
        } else if (orderStatusForward == 5) {
            orderStatusForClose();
        }
    }

    /**
     * 设置订单状态
     */
    protected void setOrderStatusDP() {
        // Same dispatch for the codes from setOrderForwardDP, which yields 6 and 7 in place of 2,
        // so code 2 is not handled here.
        int orderStatusForward = EW_OrderDataHelper.getInstance().getOrderStatusForward();
        if (orderStatusForward == 1) {
            orderStatusForWaitPay();
        } else if (orderStatusForward == 6) {
            orderStatusForWaitSend();
        } else if (orderStatusForward == 7) {
            orderStatusForWaitReceive();
        } else if (orderStatusForward == 3) {
            orderStatusForComplete();
        } else if (orderStatusForward == 4) {
            orderStatusForCancel();
        } else if (orderStatusForward == 5) {
            orderStatusForClose();
        }
    }

    /**
     * 待支付
     */
    protected void orderStatusForWaitPay() {
        orderText(1);
        orderButton(1);
    }

    /**
     * 待自提
     */
    protected void orderStatusForTake() {
        orderText(2);
        orderButton(2);
    }

    /**
     * 配送的已付款-->待发货
     */
    protected void orderStatusForWaitSend() {
        orderText(6);
        orderButton(6);
    }

    /**
     * 配送的已发货-->待收货
     */
    protected void orderStatusForWaitReceive() {
        orderText(7);
        orderButton(7);
    }

    /**
     * 已完成
     */
    protected void orderStatusForComplete() {
        orderText(3);
        orderButton(3);
        invoiceButton();
    }

    /**
     * invoiceStatus is filled by EW_OrderCommonUtils.setInvoiceStatus when the order is loaded: 3
     * shows the details label, and any other value shows the apply label.
     */
    private void invoiceButton() {
        int invoiceStatus = EW_OrderDataHelper.getInstance().getInvoiceStatus();
        String orderButtonText = invoiceStatus == 3 ? "发票详情" : "申请开票";
        tv_applyInvoice.setText(orderButtonText);
    }

    /**
     * 已取消
     */
    protected void orderStatusForCancel() {
        orderText(4);
        orderButton(4);
    }

    /**
     * 已关闭
     */
    protected void orderStatusForClose() {
        orderText(5);
        orderButton(5);
    }

    /**
     * 设置订单状态文字说明
     */
    protected void orderText(int orderStatus) {
        // The order type only changes the outcome for codes 2 and 3, where "3" selects the wash
        // texts.
        String type = EW_OrderDataHelper.getInstance().getOrderType();
        Log.e("TAG", "orderType=" + type);
        int resOrderStatus = 0;
        int resOrderText = 0;
        // Codes that set no image of their own keep this default: the non-"01" branch of code 2,
        // and code 7.
        int resStatusImgId = R.drawable.ew_ic_wait_car;
        if (orderStatus == 1) {//待支付
            resOrderStatus = R.string.str_order_wait_pay;
            resOrderText = R.string.str_order_text_pay;
            resStatusImgId = R.drawable.ew_ic_wait_pay;
            // Starts the countdown from the current time to the order's terminatedtime; for this
            // code tv_Time is written by the runnable, not at the end of this method.
            getTimeDuring(EW_OrderDataHelper.getInstance().getOcOrder().getCreatedate(), EW_OrderDataHelper.getInstance().getOcOrder().getTerminatedtime());
        } else if (orderStatus == 2) {
            if (type.equals("3")) {//洗车的待洗车
                resOrderStatus = R.string.str_order_wait_wash;
                resOrderText = R.string.str_order_text_wait_wash;
                resStatusImgId = R.drawable.wash_icon_wait;
            } else {
                // getPickupType returns "01" when the stored value is empty, so an order without a
                // pickup type takes the self-pickup texts.
                if (EW_OrderDataHelper.getInstance().getPickupType().equals("01")) {//01 自提
                    resOrderStatus = R.string.str_order_wait_ziti;
                    resOrderText = R.string.str_order_text_take;
                    resStatusImgId = R.drawable.ew_ic_wait_take;
                } else {//驻场
                    resOrderStatus = R.string.str_order_wait_zc;
                    resOrderText = R.string.str_order_text_car;
                }
            }
        } else if (orderStatus == 3) {//已完成
            resOrderStatus = R.string.str_order_wait_complete;
            resOrderText = type.equals("3") ? R.string.str_order_text_complete_wash : R.string.str_order_text_complete;
            resStatusImgId = R.drawable.draw_ic_complete;
        } else if (orderStatus == 4) {//已取消
            resOrderStatus = R.string.str_order_wait_cancel;
            resOrderText = R.string.str_order_text_cancel;
            resStatusImgId = R.drawable.draw_ic_finish;
        } else if (orderStatus == 5) {//已关闭
            resOrderStatus = R.string.str_order_wait_close;
            resOrderText = R.string.str_order_text_close;
            resStatusImgId = R.drawable.draw_ic_finish;
        } else if (orderStatus == 6) {//待发货
            resOrderStatus = R.string.str_order_wait_send;
            resOrderText = R.string.str_order_text_send;
            resStatusImgId = R.drawable.ew_ic_wait_send;
        } else if (orderStatus == 7) {//待收货
            resOrderStatus = R.string.str_order_wait_receice;
            resOrderText = R.string.str_order_text_receive;
        } else {
            // Any code outside 1 to 7 clears the image id to 0 and leaves both text ids at 0.
            resStatusImgId = 0;
        }
        tv_orderStatus.setText(AppsUtils.getString(resOrderStatus));
        iv_orderStatus.setImageDrawable(AppsUtils.getDrawable(resStatusImgId));
        // Code 1 is skipped so this fixed text does not overwrite the countdown line.
        if (orderStatus != 1)
            tv_Time.setText(getString(resOrderText));
    }

    /**
     * 设置订单下面的按钮
     */
    protected void orderButton(int orderStatus) {
        String type = EW_OrderDataHelper.getInstance().getOrderType();
        // Every button starts hidden, so each call fully resets all six buttons for the new
        // status.
        int applyRefundMoneyStatus = View.GONE;
        int toPayStatus = View.GONE;
        int applyServiceStatus = View.GONE;
        int cancleOrderStatus = View.GONE;
        int deleteOrderStatus = View.GONE;
        int sureReceiveStatus = View.GONE;
        // Statuses outside 1 to 7 leave all six buttons hidden.
        switch (orderStatus) {
            case 1://待支付
                toPayStatus = View.VISIBLE;
                cancleOrderStatus = View.VISIBLE;
                break;
            case 2://待自提
                applyRefundMoneyStatus = View.VISIBLE;
                break;
            case 3://已完成
                boolean b = type.equals("4");
                java.math.BigDecimal sstotal = EW_OrderDataHelper.getInstance().getOcOrder().getSstotal();
                boolean afterSaleBoolean = EmptyUtils.isNotBigEmpty(sstotal);
                applyServiceStatus = View.VISIBLE;
                break;
            case 4://已取消
            case 5://已关闭
                deleteOrderStatus = View.VISIBLE;
                break;
            case 6://待发货
            case 7://待收货
                applyRefundMoneyStatus = View.VISIBLE;
                // Codes 6 and 7 both show the refund button; only 7 also shows the receipt
                // confirmation button.
                sureReceiveStatus = orderStatus == 7 ? View.VISIBLE : View.GONE;
                break;
        }
        //删除订单
        tvDeleteOrder.setVisibility(deleteOrderStatus);
        //申请退款
        tv_applyRefundMoney.setVisibility(applyRefundMoneyStatus);
        //去支付
        tv_toPay.setVisibility(toPayStatus);
        //申请售后
        tv_applyService.setVisibility(applyServiceStatus);
        //取消订单
        tv_cancleOrder.setVisibility(cancleOrderStatus);
        //确认收货
        ew_tv_sure_receive.setVisibility(sureReceiveStatus);
    }

    /**
     * 倒计时
     */
    private void getTimeDuring(String startTime, String endTime) {
        // With either time empty, no countdown is scheduled and tv_Time keeps whatever text it
        // already had.
        if (EmptyUtils.isEmpty(startTime) ||
                EmptyUtils.isEmpty(endTime)) return;
        // The end time is parsed in the device's default time zone and compared with the current
        // time; a string not in this pattern throws ParseException, which is printed and also
        // leaves no countdown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1;
        Date date2;
        try {
            date1 = new Date();
            date2 = sdf.parse(endTime);
            // If the end time has already passed, the value is zero or below: 5 seconds late gives
            // -5000, and the first tick lowers it to -6000, shows the cancelled text and finishes
            // the activity.
            countdownTime = date2.getTime() - date1.getTime();
            LogUtil.getInstance().e("TimeDuring-countdownTime:" + countdownTime);
            // The first tick comes one second after the order is shown.
            handler.postDelayed(runnable, 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so it stops running against this destroyed activity's views.
        handler.removeCallbacks(runnable);
    }
}
