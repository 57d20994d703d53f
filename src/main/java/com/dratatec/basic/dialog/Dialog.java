/*
 * Shows an AlertDialog with a title, a message and one "确定" button. The optional callback runs
 * only when that button is pressed.
 */
package com.dratatec.basic.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 提示对话框
 */
public class Dialog {

	public interface CallBack {
		void execution();
	}

	public static void dialog(Activity activity, String title, String message) {
		dialog(activity, title, message, null);
	}

	/**
	 * 点击“确定”后执行 callBack（可为 null）
	 */
	public static void dialog(Activity activity, String title, String message, final CallBack callBack) {
		// The builder is left cancelable, so the back key closes the dialog without running
		// callBack.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is dismissed before callBack runs.
						dialog.dismiss();
						if (callBack != null)
							callBack.execution();
					}
				}).show();
	}

	public static void netWorkErrDialog(Activity activity, String title) {
		dialog(activity, title, "网络连接不可用，请检查网络设置！");
	}
}
