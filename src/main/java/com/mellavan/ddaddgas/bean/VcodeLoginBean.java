/*
 * Carries the phone number and SMS code for a code login, set through setters only and with no
 * format checks.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * Request of the SMS-code login.
 */
public class VcodeLoginBean implements Serializable {
    private String mobilephone;
    private String mobileCode;

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }
}
