/*
 * Click handler that dismisses its dialog and stores the request code in the shared
 * Constants.REQUEST_CODE. It then sets RESULT_OK and finishes the activity passed as context,
 * which must be an Activity.
 */
package com.ixvolin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class ConfirmCloseListener implements View.OnClickListener {

	private final AlertDialog dialog;
	private final Context context;
	private final int requestCode;

	ConfirmCloseListener(AlertDialog dialog, Context context, int requestCode) {
		this.dialog = dialog;
		this.context = context;
		this.requestCode = requestCode;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		Activity activity = (Activity) context;
		Constants.REQUEST_CODE = requestCode;
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
