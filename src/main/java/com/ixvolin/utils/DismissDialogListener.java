/*
 * View click handler that dismisses the AlertDialog given to its constructor; the clicked view
 * itself is ignored.
 */
package com.ixvolin.utils;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    private final AlertDialog dialog;

    DismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
