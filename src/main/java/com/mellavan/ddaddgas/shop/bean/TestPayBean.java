package com.mellavan.ddaddgas.shop.bean;

/**
 * Reply of PAY_TEST_URL: {code:200} when paid.
 */
public class TestPayBean {
    private int code;

    public int getCode() {
        return code;
    }
}
