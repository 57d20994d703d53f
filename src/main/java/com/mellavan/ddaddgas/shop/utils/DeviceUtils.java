package com.mellavan.ddaddgas.shop.utils;

import android.content.Context;

/**
 * The device id sent with an order (the same id the HTTP headers carry).
 */
public class DeviceUtils {

    public static String getUniqueId(Context context) {
        return com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId();
    }
}
