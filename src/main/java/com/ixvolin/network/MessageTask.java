/*
 * Holds no-op task hooks and a helper that shows an error as a dialog when ApiConfig.orderNo is
 * "1000", otherwise as a short toast.
 */
package com.ixvolin.network;

import android.content.Context;
import android.widget.Toast;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.utils.ApiConfig;
import com.ixvolin.utils.SDKUtils;
import com.ixvolin.utils.Constants;

/**
 * 消息提示的缩略类
 */
public class MessageTask {
	public Object doInBackground() {
		return null;
	}

	public void onPreExecute() {
	}

	public void onPostExecute(BaseResponse2 resp) {
	}
	


	public static void showErrorMessage(Context context, String msg) {
		// ApiClient.postXml resets orderNo to "" before each request, so equals never sees null
		// and this reflects only the latest call.
		if (ApiConfig.orderNo.equals("1000")) {
			SDKUtils.againdialog(context, msg, Constants.REQUEST_CODE_Longin_Clash);
		} else {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT)
					.show();
		}
	}
	
}
