/*
 * Request that registers a user with phone number, password, user name, tenant id and user id.
 * Fields are set one by one through setters, and the class has no getters.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * Request registering a user (older screen).
 */
public class CrmRegister implements Serializable {
    private String mobilephone;
    private String password;
    private String username;
    private String tenantid;
    private String userId;

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setTenantid(String tenantid) {
        this.tenantid = tenantid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
