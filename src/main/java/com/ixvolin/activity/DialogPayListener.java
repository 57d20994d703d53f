/*
 * Connects the confirm action of the pay-password dialog to submitPayPassword on the web activity
 * reached through the handler. The pwd argument is not passed on.
 */
package com.ixvolin.activity;

import com.ixvolin.view.FCardPaySDKDialog;

final class DialogPayListener implements FCardPaySDKDialog.OnFCardPaySDKDialogListener {

    DialogPayListener(final WebCountdownHandler handler) {
        this.handler = handler;
    }

    final WebCountdownHandler handler;

    @Override
    public final void toPay(final String pwd) {
        FCardPaySDKWebActivity.submitPayPassword(handler.activity);
    }
}
