/*
 * Checks the bank-details form when next is pressed and, if it passes, hands the card data to the
 * SMS step screen. The field values are first read into the activity, then checked in order: card
 * number present and 15 to 19 digits, a bank code from the card lookup, bank supported, ID number,
 * phone, then name. The first failure shows a toast and stops. On success the values and lookup
 * results go out as extras and this screen finishes.
 */
package com.ixvolin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixvolin.utils.SDKUtils;

final class BankNextButtonListener implements View.OnClickListener {
	final FCardPaySDKBankMessageActivity activity;

	BankNextButtonListener(FCardPaySDKBankMessageActivity fcardpaysdkbankmessageactivity) {
		activity = fcardpaysdkbankmessageactivity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.bankNumItem.setFocusable(false);
		activity.cardNum = activity.bankNumItem.getEdtext();
		activity.idCardNum = activity.idCardItem.getEdtext();
		activity.phoneNum = activity.phoneItem.getEdtext();
		activity.userName = activity.userNameItem.getEdtext();
		if (TextUtils.isEmpty(activity.cardNum))
			Toast.makeText(activity, "请输入银行卡号码", 0).show();
		else if (activity.cardNum.length() < 15 || activity.cardNum.length() > 19)
			Toast.makeText(activity, "请输入15-19位银行卡号码", 0).show();
		else if (TextUtils.isEmpty(activity.bankCode))
			Toast.makeText(activity, "未获取到银行卡类型", 0).show();
		else if (!activity.initialized)
			Toast.makeText(activity, "该银行卡类型不支持绑定", 0).show();
		else if (!SDKUtils.IdentityJudge(activity, activity.idCardNum))
			;
		else if (TextUtils.isEmpty(activity.phoneNum))
			Toast.makeText(activity, "请输入手机号码", 0).show();
		else if (!SDKUtils.isMobileNO(activity.phoneNum))
			Toast.makeText(activity, "请输入合法手机号", 0).show();
		else if (TextUtils.isEmpty(activity.userName))
			Toast.makeText(activity, "请输入用户姓名", 0).show();
		else if (!SDKUtils.isName(activity.userName))
			Toast.makeText(activity, "请输入合法姓名", 0).show();
		else if (activity.initialized) {
			Intent intent = new Intent();
			intent.setClass(activity, FCardPaySDKBankMessageStepActivity.class);
			intent.putExtra("BankId", activity.bankCode);
			intent.putExtra("BankType", activity.cardStyle);
			intent.putExtra("BankName", activity.bankName);
			intent.putExtra("isSendMac", activity.submitting);
			intent.putExtra("cardnumber", activity.cardNum);
			intent.putExtra("phonenumber", activity.phoneNum);
			intent.putExtra("username", activity.userName);
			intent.putExtra("idcard", activity.idCardNum);
			activity.startActivity(intent);
			activity.finish();
		} else
			Toast.makeText(activity, "该银行卡类型不支持绑定", 0).show();
	}
}
