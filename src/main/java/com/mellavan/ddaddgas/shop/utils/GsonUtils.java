package com.mellavan.ddaddgas.shop.utils;

import com.google.gson.Gson;

/**
 * Request bodies as JSON text (null fields left out).
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String parseToJson(Object object) {
        return GSON.toJson(object);
    }
}
