/*
 * Holds one branch company as an org code and an org name, both plain strings with getters and
 * setters and no checks.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * A branch company a company registers under.
 */
public class SubCompanyItem implements Serializable {
    private String orgcode;
    private String orgname;

    public String getOrgcode() {
        return orgcode;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }
}
