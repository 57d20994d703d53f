package com.ixvolin.activity;

import android.text.TextUtils;

import com.ixvolin.view.FCardPaySDKItem.OnFocusChangedWatcher;

/**
 * Starts the bank lookup from the card number field and mirrors its text into cardNum.
 */
final class BankCardFocusListener implements OnFocusChangedWatcher {
	final FCardPaySDKBankMessageActivity activity;

	BankCardFocusListener(FCardPaySDKBankMessageActivity fcardpaysdkbankmessageactivity) {
		activity = fcardpaysdkbankmessageactivity;
	}

	// When the card number field loses focus with 15-19 digits, the activity looks up the card's bank
	@Override
	public final void onFocusChanged(boolean flag, String s) {
		// Both bounds are inclusive: 15 and 19 digits trigger the lookup, 14 or 20 do not.
		if (!flag && !TextUtils.isEmpty(s) && s.length() >= 15 && s.length() <= 19)
			FCardPaySDKBankMessageActivity.queryBankCard(activity);
	}

	@Override
	public final void saveCurrentText(String s) {
		// cardNum is updated on every text change, whatever the focus.
		activity.cardNum = s;
	}
}
