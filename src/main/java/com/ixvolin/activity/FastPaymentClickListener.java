/*
 * Handles the pay button on the fast-payment screen. It checks the SMS code, the received code
 * hash and the payment password, and for bank type "02" also the expiry date and CVN. The first
 * failing check shows a toast and stops. When every check passes, it builds a PaymentRequest from
 * the activity's card, user and order fields, stores it in fastPayInfo, and starts the payment
 * through TaskLauncher.pay with a FastPaymentSubmitCallback that reads fastPayInfo back.
 */
package com.ixvolin.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixvolin.entity.PaymentRequest;
import com.ixvolin.network.TaskLauncher;
import com.ixvolin.utils.SDKUtils;
import com.hx.fcardpaysdk.tools.MD5code;

final class FastPaymentClickListener implements View.OnClickListener {
    final FCardPaySDKFastPaymentActivity activity;

    FastPaymentClickListener(FCardPaySDKFastPaymentActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View arg0) {
        FCardPaySDKFastPaymentActivity fCardPaySDKFastPaymentActivity;
        String month;
        String year;
        String expirationData;
        String cvn;
        String smsCode = this.activity.smsCodeInput.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            Toast.makeText(this.activity, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801", 0).show();
        } else if (smsCode.length() < 4 && smsCode.length() > 0) {
            Toast.makeText(this.activity, "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u8fc7\u77ed", 0).show();
        } else if (!(TextUtils.isEmpty(this.activity.smsCodeHash) || MD5code.getMD5Str(smsCode).equals(this.activity.smsCodeHash))) {
            Toast.makeText(this.activity, "\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e", 0).show();
        } else if (TextUtils.isEmpty(this.activity.passwordEdit.getText().toString())) {
            Toast.makeText(this.activity, "\u8bf7\u8f93\u5165\u652f\u4ed8\u5bc6\u7801", 0).show();
        } else {
            PaymentRequest paymentRequest;
            // Only bank type "02" collects expiry and CVN; every other type uses the shorter
            // PaymentRequest constructor in the else branch.
            if (this.activity.bankType.equals("02")) {
                month = this.activity.validityMonth.getText().toString();
                year = this.activity.validityYear.getText().toString();
                cvn = this.activity.cvnInput.getText().toString();
                if (TextUtils.isEmpty(month)) {
                    Toast.makeText(this.activity, "\u8bf7\u8f93\u5165\u6708\u4efd", 0).show();
                    return;
                }
                // Single digits are zero-padded, so a month of "7" becomes "07". expirationData is
                // the month followed by the year, and islegalDate decides whether the result is
                // accepted.
                if (month.length() == 1) {
                    month = "0" + month;
                }
                if (TextUtils.isEmpty(year)) {
                    Toast.makeText(this.activity, "\u8bf7\u8f93\u5165\u5e74\u4efd", 0).show();
                    return;
                }
                if (year.length() == 1) {
                    year = "0" + year;
                }
                expirationData = month + year;
                if (!SDKUtils.islegalDate(expirationData)) {
                    Toast.makeText(this.activity, "\u8bf7\u8f93\u5165\u5408\u6cd5\u6709\u6548\u671f", 0).show();
                    return;
                } else if (TextUtils.isEmpty(cvn)) {
                    Toast.makeText(this.activity, "\u8bf7\u8f93\u5165\u5361\u80cc\u9762\u4e09\u4f4d\u6709\u6548\u6570\u5b57", 0).show();
                    return;
                } else if (SDKUtils.islegalCvn(cvn)) {
                    fCardPaySDKFastPaymentActivity = this.activity;
                    paymentRequest = new PaymentRequest(this.activity.bindId, this.activity.bankNumber, this.activity.bankMobileNumber, smsCode, "01", this.activity.bankType, this.activity.bankEnName, this.activity.userName, this.activity.idCardType, this.activity.idCardNumber, this.activity.bankName, "", this.activity.merchantOrderId, this.activity.merchantOrderTime, expirationData, cvn);
                } else {
                    Toast.makeText(this.activity, "\u8bf7\u8f93\u5165\u5408\u6cd5\u6709\u6548\u6570\u5b57", 0).show();
                    return;
                }
            } else {
                fCardPaySDKFastPaymentActivity = this.activity;
                // Same arguments as the "02" branch but without expiry date and CVN.
                paymentRequest = new PaymentRequest(this.activity.bindId, this.activity.bankNumber, this.activity.bankMobileNumber, smsCode, "01", this.activity.bankType, this.activity.bankEnName, this.activity.userName, this.activity.idCardType, this.activity.idCardNumber, this.activity.bankName, "", this.activity.merchantOrderId, this.activity.merchantOrderTime);
            }
            // fastPayInfo hands the request to FastPaymentSubmitCallback, whose doInBackground
            // adds the MAC and returns it.
            fCardPaySDKFastPaymentActivity.fastPayInfo = paymentRequest;
            TaskLauncher.pay(new FastPaymentSubmitCallback(this));
        }
    }
}
