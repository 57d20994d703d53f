/*
 * Lets a tap anywhere on the agreement row toggle the agreement: it inverts the checkbox's current
 * state, stores it in the activity flag and updates the next button's clickability and background.
 */
package com.ixvolin.activity;

import android.view.View;

import com.ixvolin.utils.SDKUtils;

final class AgreeLayoutClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View v) {
	activity.agreeChecked = !(activity.agreeCheckBox.isChecked());
	// The state always changes here, so setChecked also fires the checkbox's own change listener,
	// which repeats the same flag and button update.
	activity.agreeCheckBox.setChecked(activity.agreeChecked);
	if (activity.agreeChecked) {
	    activity.nextButton.setClickable(true);
	    activity.nextButton
		    .setBackgroundResource(SDKUtils.getResourceID(activity,
			    activity.getPackageName(), "drawable",
			    "button_round"));
	} else {
	    activity.nextButton.setClickable(false);
	    activity.nextButton.setBackgroundResource(SDKUtils.getResourceID(
		    activity, activity.getPackageName(), "drawable",
		    "button_round_unclickable"));
	}
    }

    final FCardPaySDKRegisterActivity activity;

    AgreeLayoutClickListener(FCardPaySDKRegisterActivity fcardpaysdkregisteractivity) {

	activity = fcardpaysdkregisteractivity;

    }
}
