/*
 * Holds the logged-in user's id, name and phone with getters only; getMobilePhone and
 * getMobilephone both return the same phone field.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * The user the SMS-code login returns.
 */
public class VcodeLoginReturnBean implements Serializable {
    private String userid;
    private String name;
    private String mobilePhone;

    public String getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getMobilephone() {
        return mobilePhone;
    }
}
