/*
 * Click handler that dismisses its dialog, then finishes the activity given as context with the
 * stored result code and an empty Intent. Unlike the other closing listeners, it leaves
 * Constants.REQUEST_CODE unchanged. The context must be an Activity.
 */
package com.ixvolin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ResultCloseListener implements View.OnClickListener {

	private final AlertDialog dialog;
	private final Context context;
	private final int resultCode;

	ResultCloseListener(AlertDialog dialog, Context context,int resultCode) {
		this.dialog = dialog;
		this.context = context;
		this.resultCode = resultCode;
	}

	 @Override
   public final void onClick(View view) {
     dialog.dismiss();
     Activity activity = (Activity) context;
     Intent intent = new Intent();
     activity.setResult(this.resultCode, intent);
     activity.finish();
   }
   
}
