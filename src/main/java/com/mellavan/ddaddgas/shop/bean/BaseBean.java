/*
 * Minimal reply with a numeric code and a message; LogisticsJson extends it and adds its data
 * list.
 */
package com.mellavan.ddaddgas.shop.bean;

/**
 * Reply of the shop actions: {code (200 = ok), message}.
 */
public class BaseBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
