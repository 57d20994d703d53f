// Stand-in for the UnionPay payment SDK (com.unionpay), a billing service: no UnionPay app is reachable, so
// startPay reports the plug-in missing, and the bundled pay screen it falls back to answers unpaid.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

    public static final int PLUGIN_NOT_INSTALLED = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_INSTALLED;
    }

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity).putExtra("tn", orderInfo).putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
    }
}
