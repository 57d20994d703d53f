/*
 * Back action of the payment-change screen. It opens the web activity with the extra REQUESTCODE
 * set to 11 and finishes the current activity, so back does not return to the form.
 */
package com.ixvolin.activity;

import android.content.Intent;
import android.view.View;

final class ReturnToWebListener implements View.OnClickListener {

    ReturnToWebListener(final FCardPayRemainderPaymentChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {

        final Intent intent2 = new Intent(
                activity,
                FCardPaySDKWebActivity.class);
        intent2.putExtra("REQUESTCODE", 11);
        activity
                .startActivity(intent2);
        activity.finish();
    }

    final FCardPayRemainderPaymentChangeActivity activity;
}
