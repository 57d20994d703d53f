/*
 * Click handler for the get-code button. It only forwards to the static requestSmsCode, passing
 * the activity it was built with.
 */
package com.ixvolin.activity;

import android.view.View;

final class GetCodeClickListener implements View.OnClickListener {

    GetCodeClickListener(final FCardPayRemainderPaymentChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
            FCardPayRemainderPaymentChangeActivity.requestSmsCode(activity);
    }

    final FCardPayRemainderPaymentChangeActivity activity;
}
