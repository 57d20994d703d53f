/*
 * Keeps the register screen's agreement flag in step with its checkbox: each check change copies
 * the new state into the activity and enables or disables the next button, swapping its background
 * drawable to match.
 */
package com.ixvolin.activity;

import android.widget.CompoundButton;

import com.ixvolin.utils.SDKUtils;

final class AgreeCheckedChangeListener implements
	android.widget.CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
	    boolean isChecked) {
	activity.agreeChecked = isChecked;
	if (activity.agreeChecked) {
	    activity.nextButton.setClickable(true);
	    activity.nextButton
		    .setBackgroundResource(SDKUtils.getResourceID(activity,
			    activity.getPackageName(), "drawable",
			    "button_round"));
	} else {
	    // Unchecking blocks the next button by making it unclickable; the drawable swap that
	    // follows only changes how it looks.
	    activity.nextButton.setClickable(false);
	    activity.nextButton.setBackgroundResource(SDKUtils.getResourceID(
		    activity, activity.getPackageName(), "drawable",
		    "button_round_unclickable"));
	}
    }

    final FCardPaySDKRegisterActivity activity;

    AgreeCheckedChangeListener(FCardPaySDKRegisterActivity fcardpaysdkregisteractivity) {
	activity = fcardpaysdkregisteractivity;
    }
}
