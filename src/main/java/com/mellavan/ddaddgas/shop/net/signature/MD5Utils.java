/*
 * Hashes text to an MD5 string of lower-case hex, as SignUtil uses for signatures.
 */
package com.mellavan.ddaddgas.shop.net.signature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a UTF-8 string as 32 lower-case hex digits.
 */
public class MD5Utils {

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff maps a signed byte to 0–255, so byte -1 prints "ff", and %02x pads 10 to
                // "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // The checked NoSuchAlgorithmException is wrapped as an unchecked exception so callers
            // need not catch it.
            throw new IllegalStateException(e);
        }
    }
}
