package com.mellavan.ddaddgas.shop.bean;

/**
 * One of the user's cars: [{isdefault:1, carNum}].
 */
public class MyCarNoInfo {
    private int isdefault;
    private String carNum;

    public int getIsdefault() {
        return isdefault;
    }

    public String getCarNum() {
        return carNum;
    }
}
