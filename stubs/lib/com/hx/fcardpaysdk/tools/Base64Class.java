// Stand-in for the card-pay SDK's Base64 helper (com.hx.fcardpaysdk.tools): android.util.Base64 with its flags.
package com.hx.fcardpaysdk.tools;

import android.util.Base64;

public class Base64Class {

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
