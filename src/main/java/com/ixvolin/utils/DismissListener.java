/*
 * Click handler that only dismisses its dialog and leaves the activity open.
 */
package com.ixvolin.utils;

import android.app.AlertDialog;
import android.view.View;

final class DismissListener implements View.OnClickListener {

	private final AlertDialog dialog;

	DismissListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
