/*
 * LitePal entity holding the user of the last login: id, name, phone, password, the auto-login
 * flag, login time, tId and province name. The password and the auto-login flag are stored
 * together.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * The user of the last login, kept on the device (LitePal table).
 */
public class CrmUsers extends DataSupport implements Serializable {
    /**
     * Has a setter only; nothing in this class reads it back.
     */
    private String userId;
    private String name;
    private String mobilephone;
    private String password;
    /**
     * A true value here is what lets the stored phone and password be used again without asking
     * the user.
     */
    private boolean autoLogin;
    /**
     * Has a setter only; it is written as a string.
     */
    private String loginTime;
    private String tId;
    /**
     * Has a getter only, so it is filled in by LitePal or another source, not through this class.
     */
    private String provincename;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String getProvincename() {
        return provincename;
    }
}
