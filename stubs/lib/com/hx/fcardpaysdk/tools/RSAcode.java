// Stand-in for the card-pay SDK's RSA helper (com.hx.fcardpaysdk.tools): RSA/ECB/PKCS1Padding with an X.509 key.
package com.hx.fcardpaysdk.tools;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAcode {

    public static byte[] encryptByPublicKey(byte[] data, byte[] publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey)));
        return cipher.doFinal(data);
    }
}
