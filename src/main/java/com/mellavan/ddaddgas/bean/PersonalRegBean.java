/*
 * Collects a registration request (phone, SMS code, password and recommend code) through setters
 * only. With no getters, the values leave the object only through field-level serialization.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * Request registering a person.
 */
public class PersonalRegBean implements Serializable {
    private String mobilephone;
    private String mobileCode;
    private String password;
    private String recommendCode;

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }
}
