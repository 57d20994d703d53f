package com.mellavan.ddaddgas.shop.bean;

/**
 * Reply {status:"1", data} of the coupon calls; data is transposed Base64 text.
 */
public class DaoDianRedBean {
    private String status;
    private String data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
