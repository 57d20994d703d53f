/*
 * Mirrors the CVN edit field into the register activity: every text change replaces the activity's
 * cvnText with the field's full current content.
 */
package com.ixvolin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CvnTextWatcher implements TextWatcher {

    /**
     * Only onTextChanged does work; the before and after hooks are empty.
     */
    @Override
    public final void afterTextChanged(Editable s) {
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
	    int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
	    int count) {
	activity.cvnText = s.toString();
    }

    final FCardPaySDKRegisterActivity activity;

    CvnTextWatcher(FCardPaySDKRegisterActivity fcardpaysdkregisteractivity) {
	activity = fcardpaysdkregisteractivity;
    }
}
