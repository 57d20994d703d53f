/*
 * Holds one payment channel as strings readable through getters only: a display name, a type, and
 * the merchant id, sign and source values that go with it.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * A payment channel of the merchant.
 */
public class PaymentModes implements Serializable {
    private String payName;
    private String payType;
    private String merid;
    private String syssign;
    private String syssource;

    public String getPayName() {
        return payName;
    }

    public String getPayType() {
        return payType;
    }

    public String getMerid() {
        return merid;
    }

    public String getSyssign() {
        return syssign;
    }

    public String getSyssource() {
        return syssource;
    }
}
