package com.mellavan.ddaddgas.shop.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mellavan.ddaddgas.shop.net.signature.MD5Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signature of the signed interfaces: MD5 of prefix + "k1=v1&k2=v2..." over the non-null fields in
 * key order (objects as JSON text, excluded keys left out) + "&key=" + publicKey.
 */
public class SignUtil {

    public static String jsonSignWithPublicKey(JSONObject json, String publicKey, String prefix, List<String> excludeKeys) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        for (Map.Entry<String, Object> entry : new TreeMap<>(json).entrySet()) {
            if (entry.getValue() == null || (excludeKeys != null && excludeKeys.contains(entry.getKey()))) {
                continue;
            }
            Object value = entry.getValue();
            sb.append(entry.getKey()).append('=')
                    .append(value instanceof String ? value : JSON.toJSONString(value)).append('&');
        }
        sb.append("key=").append(publicKey);
        return MD5Utils.encode(sb.toString());
    }

    /**
     * True when json[signField] equals the signature of the other fields.
     */
    public static boolean jsonVerifyWithPublicKey(JSONObject json, String signField, String publicKey, String prefix, List<String> excludeKeys) {
        if (json == null || json.getString(signField) == null) {
            return false;
        }
        JSONObject rest = new JSONObject(new HashMap<>(json));
        String sign = (String) rest.remove(signField);
        return sign.equals(jsonSignWithPublicKey(rest, publicKey, prefix, excludeKeys));
    }
}
