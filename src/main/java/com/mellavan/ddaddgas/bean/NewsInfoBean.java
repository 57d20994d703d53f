/*
 * Mirrors the notice reply with success as a direct list, unlike the row-wrapped replies;
 * getSuccess() is null when the reply carries no success field.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the latest-notice service: {code, success:[{title}]}.
 */
public class NewsInfoBean implements Serializable {
    private String code;
    private List<Item> success;

    public String getCode() {
        return code;
    }

    public List<Item> getSuccess() {
        return success;
    }

    public static class Item implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
