/*
 * Next-button handler that passes the dialog's protected field value to its listener's toPay; the
 * listener is read without a null check, so the dialog needs one.
 */
package com.ixvolin.view;

import android.view.View;

final class PayDialogClickListener implements View.OnClickListener {

    private final FCardPaySDKDialog payDialog;

    PayDialogClickListener(FCardPaySDKDialog paydialog) {
        payDialog = paydialog;
    }

    @Override
    public final void onClick(View view) {
        payDialog.cardPaySDKDialogListener.toPay(payDialog.getEdTextByKey());
    }

}
