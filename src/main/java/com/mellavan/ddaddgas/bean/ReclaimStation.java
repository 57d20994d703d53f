/*
 * Holds one reclaim station's code, name, address and contact phone as strings with getters and
 * setters and no logic, so any field may be null until set.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * A waste-reclaim station.
 */
public class ReclaimStation implements Serializable {
    private String stncode;
    private String stnname;
    private String address;
    private String contactphone;

    public String getStncode() {
        return stncode;
    }

    public void setStncode(String stncode) {
        this.stncode = stncode;
    }

    public String getStnname() {
        return stnname;
    }

    public void setStnname(String stnname) {
        this.stnname = stnname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactphone() {
        return contactphone;
    }

    public void setContactphone(String contactphone) {
        this.contactphone = contactphone;
    }
}
