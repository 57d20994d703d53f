/*
 * Handler on the web activity that shows the pay-password dialog when a message with arg1 0
 * arrives.
 */
package com.ixvolin.activity;

import android.os.Handler;
import android.os.Message;

import com.ixvolin.view.FCardPaySDKDialog;

final class WebCountdownHandler extends Handler {

    WebCountdownHandler(final FCardPaySDKWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (msg.arg1 == 0) {
            // A new dialog is built only when none exists or the old one is hidden, so repeated
            // messages do not stack dialogs.
            if (activity.payDialog == null || (activity.payDialog != null
                    && !(activity.payDialog.isShowing()))) {
                activity.payDialog = new FCardPaySDKDialog(activity,
                        "", new DialogPayListener(this));
                activity.payDialog.show();
            }
        }
    }

    final FCardPaySDKWebActivity activity;
}
