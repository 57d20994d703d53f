package com.mellavan.ddaddgas.shop.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

/**
 * Encrypts one field of a request in place (see DecryptEncryptUtil for the format).
 */
public class JsonEncryptUtil {

    /**
     * Replaces json[dataField] by its cipher text and puts the wrapped message key under keyField.
     * A missing field is left as it is.
     */
    public static void encryptJsonWithPublicKey(JSONObject json, String dataField, String keyField, String publicKey) throws Exception {
        Object data = json.get(dataField);
        if (data == null) {
            return;
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        String text = data instanceof String ? (String) data : JSON.toJSONString(data);
        json.put(dataField, DecryptEncryptUtil.encrypt(key, text));
        json.put(keyField, DecryptEncryptUtil.wrapKey(key, publicKey));
    }
}
