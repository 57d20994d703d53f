package com.mellavan.ddaddgas.shop.utils;

import android.media.MediaScannerConnection;

import com.blankj.utilcode.util.Utils;

/**
 * Shared shop helpers.
 */
public class CommonUtils {

    public static String getYen() {
        return "¥";
    }

    /**
     * Lets the gallery list a picture just taken.
     */
    public static void updateToAlbum(String path) {
        MediaScannerConnection.scanFile(Utils.getApp(), new String[]{path}, null, null);
    }
}
