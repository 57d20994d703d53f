/*
 * Checks the payment-change form before starting PayTask. The amount must be present, valid and
 * positive, with at most seven digits before the decimal point. The code must not be flagged stale
 * by a card change, a code must be typed and match the stored hash, and a payment password must be
 * entered. The first failed check shows a toast and stops.
 */
package com.ixvolin.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixvolin.network.TaskLauncher;
import com.ixvolin.utils.SDKUtils;
import com.hx.fcardpaysdk.tools.MD5code;

final class PayClickListener implements View.OnClickListener {

    PayClickListener(final FCardPayRemainderPaymentChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.amount = activity.moneyEdit.getText()
                .toString().trim();
        if (TextUtils.isEmpty(activity.amount)) {
            Toast.makeText(
                    activity,
                    "请输入交易金额",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // isRMB runs first, so parseFloat only sees strings it accepted. Amounts of zero or below
        // are refused.
        if (!SDKUtils.isRMB(activity.amount)
                || Float
                .parseFloat(activity.amount) <= 0) {
            Toast.makeText(
                    activity,
                    "请输入合法金额",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the integer part is limited. For example, "12345678.5" splits to "12345678", which
        // has eight digits and is refused, while "1234567.99" passes. A split that yields no parts
        // falls back to the length of the whole string.
        final String[] myAmount = activity.amount.split("\\.");
        if (myAmount.length == 0) {
            if (activity.amount.length() > 7) {
                Toast.makeText(
                        activity,
                        "交易金额过大",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (myAmount[0].length() > 7) {
                Toast.makeText(
                        activity,
                        "交易金额过大",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // BankItemClickListener sets codeSent to "true" when the card changes after the first
        // pick.
        if (activity.codeSent.equals("true")) {
            Toast.makeText(
                    activity,
                    "验证码发生改变，请重新出入！",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        final String cvn2Txt = activity.yzmEdit.getText().toString();
        if (TextUtils.isEmpty(cvn2Txt)) {
            Toast.makeText(activity,
                    "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The typed code is hashed with MD5 and compared to inputCode. If no hash is stored, this
        // check is skipped.
        if (!TextUtils.isEmpty(activity.inputCode)
                && !MD5code
                .getMD5Str(cvn2Txt)
                .equals(activity.inputCode)) {
            Toast.makeText(activity,
                    "验证码不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(activity.paymentPwdEdit.getText()
                .toString().trim())) {
            Toast.makeText(activity,
                    "请输入支付密码", Toast.LENGTH_SHORT).show();
            return;
        }
        TaskLauncher.pay(new PayTask(this, cvn2Txt));
    }

    final FCardPayRemainderPaymentChangeActivity activity;
}
