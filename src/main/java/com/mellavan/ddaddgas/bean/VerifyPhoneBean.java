/*
 * Carries a phone number and its SMS code for verification, set through setters only and with no
 * format checks.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * Request checking a phone's SMS code.
 */
public class VerifyPhoneBean implements Serializable {
    private String mobilephone;
    private String mobileCode;

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }
}
