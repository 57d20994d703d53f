package com.mellavan.ddaddgas.shop.net;

/**
 * Transposition of the user-center bodies: blanks are removed and the characters are put in
 * reverse order. Reversing again restores the text.
 */
public class UserCenterTranspositionEncryptDecrypt {

    public static String transpositionEncrypt(String text) {
        return new StringBuilder(TranspositionEncryptDecrypt.replaceBlank(text)).reverse().toString();
    }

    public static String transpositionDecrypt(String text) {
        return transpositionEncrypt(text);
    }
}
