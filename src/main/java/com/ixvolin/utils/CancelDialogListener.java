/*
 * Dialog button handler that cancels the dialog it belongs to, whichever button index was clicked.
 */
package com.ixvolin.utils;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

}
