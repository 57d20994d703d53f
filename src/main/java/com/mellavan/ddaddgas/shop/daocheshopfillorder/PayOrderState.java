package com.mellavan.ddaddgas.shop.daocheshopfillorder;

/**
 * Reply of PAY_STATE: {code:200, data:true} once the order is paid.
 */
public class PayOrderState {
    private int code;
    private boolean data;

    public int getCode() {
        return code;
    }

    public boolean isData() {
        return data;
    }
}
