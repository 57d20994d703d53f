package com.mellavan.ddaddgas.shop.bean;

/**
 * A customer record of REQUEST_GET_CSRINFO's resultList: {name, certNo}.
 */
public class CsrInfo {
    private String name;
    private String certNo;

    public String getName() {
        return name;
    }

    public String getCertNo() {
        return certNo;
    }
}
