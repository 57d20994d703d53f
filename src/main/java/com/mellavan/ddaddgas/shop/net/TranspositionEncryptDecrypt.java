package com.mellavan.ddaddgas.shop.net;

/**
 * Transposition of the member/coupon payloads: blanks are removed, then each pair of neighbouring
 * characters is swapped ("abcde" gives "badce"). The swap is its own inverse.
 */
public class TranspositionEncryptDecrypt {

    public static String transpositionEncrypt(String text) {
        char[] c = replaceBlank(text).toCharArray();
        for (int i = 0; i + 1 < c.length; i += 2) {
            char t = c[i];
            c[i] = c[i + 1];
            c[i + 1] = t;
        }
        return new String(c);
    }

    public static String transpositionDecrypt(String text) {
        return transpositionEncrypt(text);
    }

    /**
     * Removes spaces, tabs and line breaks.
     */
    public static String replaceBlank(String text) {
        return text == null ? "" : text.replaceAll("\\s*|\t|\r|\n", "");
    }
}
