/*
 * Request that registers a company account: phone, password, company and organisation codes, the
 * phone verification code and an optional recommender code. It is filled only through setters.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * Request registering a company (and logging it in).
 */
public class EnterpriseRegLoginBean implements Serializable {
    private String mobilephone;
    private String password;
    private String companyCode;
    private String orgcode;
    /**
     * Holds the verification code entered for the phone number.
     */
    private String mobileCode;
    /**
     * The recommender's code, if any.
     */
    private String recommendCode;

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }
}
