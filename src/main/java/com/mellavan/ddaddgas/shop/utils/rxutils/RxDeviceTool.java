package com.mellavan.ddaddgas.shop.utils.rxutils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Device actions.
 */
public class RxDeviceTool {

    /**
     * Calls the number (the CALL_PHONE permission must be granted).
     */
    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }
}
