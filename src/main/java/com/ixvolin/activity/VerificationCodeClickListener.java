/*
 * Validates the phone number typed on the register screen and, if it passes SDKUtils.isMobileNO,
 * reads the SDK config and asks TaskLauncher to send an SMS code, with SendCodeRequestCallback
 * handling the reply.
 */
package com.ixvolin.activity;

import android.view.View;
import android.widget.Toast;

import com.ixvolin.entity.GetMobileMacRequest;
import com.ixvolin.network.TaskLauncher;
import com.ixvolin.utils.SDKUtils;

final class VerificationCodeClickListener implements
	android.view.View.OnClickListener {

    @Override
    public final void onClick(View v) {
	String mobileNO = activity.phoneItem.getEdtext();
	if(mobileNO.isEmpty() || mobileNO == null){
    		Toast.makeText(activity, "请输入手机号！", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	if(!SDKUtils.isMobileNO(mobileNO)){
    		Toast.makeText(activity, "请输入合法手机号！", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	// The config is read on every tap, right before the SMS request is built.
    	SDKUtils.readConfig(activity);
	TaskLauncher.sendSmsCode(new GetMobileMacRequest(mobileNO,"1"),new SendCodeRequestCallback(this),false, "");
    }

    VerificationCodeClickListener(
	    FCardPaySDKRegisterActivity fcardpaysdkregisteractivity) {
	activity = fcardpaysdkregisteractivity;
    }

    final FCardPaySDKRegisterActivity activity;
}
