/*
 * Holds a member's profile as the login and info replies give it. There are setters for the fields
 * the app edits, while the phone number and certificate number have getters only.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Member details as the login / my-info services return them.
 */
public class MemDetail implements Serializable {
    private String userid;
    private String name;
    private String mobilePhone;
    /**
     * Birthday is a java.util.Date, which is mutable; the getter and setter hand the same instance
     * across, so changing it in place also changes this member.
     */
    private Date brithday;
    private String certnum;
    private String address;
    private String provid;
    private String cityid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public Date getBrithday() {
        return brithday;
    }

    public void setBrithday(Date brithday) {
        this.brithday = brithday;
    }

    public String getCertnum() {
        return certnum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvid() {
        return provid;
    }

    public void setProvid(String provid) {
        this.provid = provid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }
}
