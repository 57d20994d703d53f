package com.mellavan.ddaddgas.shop.net;

import android.util.Base64;

import com.mellavan.ddaddgas.shop.constants.EW_Constant;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5) envelope of the signed interfaces. "sysKey" holds the per-message key, encrypted
 * with the MD5 of EW_Constant.publicKey; "data" holds the text, encrypted with that message key.
 * Both travel as Base64 without line breaks.
 */
public class DecryptEncryptUtil {

    public static String decrypt(String sysKey, String data) throws Exception {
        byte[] key = aes(Cipher.DECRYPT_MODE, masterKey(), Base64.decode(sysKey, Base64.NO_WRAP));
        return new String(aes(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    static String encrypt(byte[] key, String text) throws Exception {
        return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    static String wrapKey(byte[] key, String publicKey) throws Exception {
        return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, md5(publicKey), key), Base64.NO_WRAP);
    }

    private static byte[] masterKey() throws Exception {
        return md5(EW_Constant.publicKey);
    }

    private static byte[] md5(String text) throws Exception {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] aes(int mode, byte[] key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(input);
    }
}
