package com.mellavan.ddaddgas.utils;

import android.util.Base64;

/**
 * The base library's BitmapHelper plus decoding of the Base64 images the server sends.
 */
public class BitmapHelper extends com.dratatec.basic.utils.BitmapHelper {

    /** The bytes of a Base64-encoded image. */
    public static byte[] toBitmap(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
