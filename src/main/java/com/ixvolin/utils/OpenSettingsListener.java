/*
 * Dialog button handler that opens the system settings screen and then dismisses the dialog that
 * held the button.
 */
package com.ixvolin.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

final class OpenSettingsListener implements DialogInterface.OnClickListener {

    private final Context context;

    OpenSettingsListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent;
        // Below API 14 the wireless settings activity is named by explicit package and class; from
        // 14 on, the general settings action is used instead.
        if (Build.VERSION.SDK_INT < 14) {
            intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
        } else {
            intent = new Intent("android.settings.SETTINGS");
        }
        context.startActivity(intent);
        dialogInterface.dismiss();
    }

}
