package com.mellavan.ddaddgas.shop.utils;

/**
 * Clipboard of the shop pages.
 */
public class ClipboardUtils {

    public static void copyText(String text) {
        com.blankj.utilcode.util.ClipboardUtils.copyText(text);
    }
}
