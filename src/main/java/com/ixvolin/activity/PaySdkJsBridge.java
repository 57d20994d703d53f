/*
 * Object exposed to the page's JavaScript, where each annotated method is one page action. An
 * action runs only when SDKUtils.isFastDoubleClick() returns true; otherwise it logs a too-fast
 * note. Depending on the action, it opens another activity with request code 8 and finishes the
 * web activity, reloads the page, returns RESULT_OK, messages the activity's handler with arg1 0,
 * or shows a dialog. The String overload of showToast only prints to standard output.
 */
package com.ixvolin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.ixvolin.utils.Constants;
import com.ixvolin.utils.SDKUtils;

public final class PaySdkJsBridge {

    public PaySdkJsBridge(FCardPaySDKWebActivity activity, Context mContext) {
        this.activity = activity;
        this.mContext = mContext;
    }

    /**
     * Shows a real long toast. The bridge actions call the String overload instead.
     */
    public void showToast() {
        Toast.makeText(mContext, "点击", Toast.LENGTH_LONG).show();
    }

    /**
     * qwe must hold at least nine fields separated by "://", in this order: bind id, card number,
     * card type, mobile, id type, id number, user name, bank code name, bank name. Fewer fields
     * throw ArrayIndexOutOfBoundsException. The fields are copied into the extras of the
     * fast-payment activity.
     */
    @JavascriptInterface
    public void quickPay(final String qwe) {
        showToast("快捷支付");
        if (SDKUtils.isFastDoubleClick()) {
            String[] parts = qwe.split("://");

            final String bindId = parts[0];
            final String bankNum = parts[1];
            final String bankType = parts[2];
            final String bankMobileNumber = parts[3];
            final String idCardType = parts[4];
            final String idCardNum = parts[5];
            final String userName = parts[6];
            final String bankEnName = parts[7];
            final String bankName = parts[8];
            final Intent intent = new Intent(activity,
                    FCardPaySDKFastPaymentActivity.class);
            final Bundle b = new Bundle();
            b.putString("paySDK_fast_Pay_bindId", bindId);
            b.putString("paySDK_fast_Pay_bankNum", bankNum);
            b.putString("paySDK_fast_Pay_bankType", bankType);
            b.putString("paySDK_fast_Pay_bankMobileNumber",
                    bankMobileNumber);
            b.putString("paySDK_fast_Pay_idCardType", idCardType);
            b.putString("paySDK_fast_Pay_idCardNum",
                    idCardNum);
            b.putString("paySDK_fast_Pay_userName", userName);
            b.putString("paySDK_fast_Pay_bankEnName",
                    bankEnName);
            b.putString("paySDK_fast_Pay_bankName", bankName);
            intent.putExtras(b);
            activity.startActivityForResult(intent, 8);
            activity.finish();
        } else {
            showToast("点击过快");
        }
    }

    /**
     * Opens the card-binding screen and closes the web activity.
     */
    @JavascriptInterface
    public void bankBank() {
        showToast("绑卡");
        if (SDKUtils.isFastDoubleClick()) {
            final Intent intent = new Intent(activity,
                    FCardPaySDKBankMessageActivity.class);
            activity.startActivityForResult(intent, 8);
            activity.finish();
        } else {
            showToast("点击过快");
        }
    }

    @JavascriptInterface
    public void fail() {
        showToast("重新支付");
        if (SDKUtils.isFastDoubleClick()) {
            // The page calls in on the bridge's own thread; the WebView is used on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.webView.loadUrl(activity.url);
                }
            });
        } else {
            showToast("点击过快");
        }
    }

    /**
     * Opens the payment-change activity, where a card, amount and code are entered, and closes the
     * web activity.
     */
    @JavascriptInterface
    public void accountRecharge() {
        showToast("余额充值");
        if (SDKUtils.isFastDoubleClick()) {
            final Intent intent = new Intent(
                    activity,
                    FCardPayRemainderPaymentChangeActivity.class);
            activity
                    .startActivityForResult(intent, 8);
            activity.finish();
        } else {
            showToast("点击过快");
        }
    }

    /**
     * Records success in the shared Constants.REQUEST_CODE as well as in the activity result, then
     * closes the activity.
     */
    @JavascriptInterface
    public void success() {
        showToast("支付完成");
        if (SDKUtils.isFastDoubleClick()) {
            Constants.REQUEST_CODE = Constants.REQUEST_CODE_PAYRESULT_OK;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            showToast("点击过快");
        }
    }

    /**
     * Sends arg1 0 to the activity's handler. Given that message, WebCountdownHandler shows the
     * pay-password dialog.
     */
    @JavascriptInterface
    public void accountConsume() {
        showToast("余额支付");
        if (SDKUtils.isFastDoubleClick()) {
            Message message = new Message();
            message.arg1 = 0;
            activity.handler.sendMessage(message);
        } else {
            showToast("点击过快");
        }
    }

    /**
     * Shows the SDKUtils dialog with 0 and REQUEST_CODE_WEB on the UI thread. Unlike the other
     * actions, it logs nothing first.
     */
    @JavascriptInterface
    public void off() {
        if (SDKUtils.isFastDoubleClick()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKUtils.dialog(mContext, 0,
                            Constants.REQUEST_CODE_WEB);
                }
            });
        } else {
            showToast("点击过快");
        }
    }

    /**
     * Prints the action name to standard output; nothing appears on screen.
     */
    public void showToast(String methord) {
        System.out.println("methord " + methord);
    }

    final FCardPaySDKWebActivity activity;
    Context mContext;

}
