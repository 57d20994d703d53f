package com.mellavan.ddaddgas.shop.bean;

/**
 * Reply {status:1, data} of the member interfaces; data is transposed Base64 text.
 */
public class BaseResultInfo {
    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
