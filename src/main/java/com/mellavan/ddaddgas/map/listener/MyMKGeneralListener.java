/*
 * Receives Baidu map engine callbacks for the Activity given at construction and acts on a few
 * codes. Network code 2 shows an error dialog only when the device reports no connection. Code 3
 * and permission code 300 are only logged, and all other codes are ignored.
 */
package com.mellavan.ddaddgas.map.listener;

import android.app.Activity;

import com.baidu.mapapi.MKGeneralListener;
import com.dratatec.basic.dialog.Dialog;
import com.dratatec.basic.utils.Log;
import com.dratatec.basic.utils.SystemTool;

public class MyMKGeneralListener implements MKGeneralListener {

	private Activity homeMap;
	
	public MyMKGeneralListener(Activity map){
		homeMap=map;
	}
	
	@Override
	public void onGetNetworkState(int iError) {
		if(iError==2){
			try {
				  // The catch keeps a failed status check or dialog from propagating into the SDK
				  // callback.
				  boolean network = SystemTool.getNetWorkStatus(homeMap);// 查看网络状态  
				  if (!network) {  
		     	       Dialog.netWorkErrDialog(homeMap, "系统提示");
                }
				} catch (Exception e) {  
				 e.printStackTrace();
				}  
		} else if (iError == 3){
			//如果输入了错误的检索条件，如查询了南极洲的公交
			Log.e("输入正确的检索条件！ ApplicationYo");
		}
	}

	@Override
	public void onGetPermissionState(int iError) {
		if (iError == 300) {
			Log.e("授权Key错误！ ApplicationYo");
		}
	}

}
