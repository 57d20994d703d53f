// Stand-in for the card-pay SDK's 3DES helper (com.hx.fcardpaysdk.tools): DESede/ECB/PKCS5Padding, 24-byte key.
package com.hx.fcardpaysdk.tools;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DES3code {

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }
}
