/*
 * Carries the reclaim-order list query (page, page size, user id and pollutant type) as strings
 * set through setters only, with no getters and no checks on range or format.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * Request of the waste-reclaim order list.
 */
public class PollutionListCmd implements Serializable {
    private String page;
    private String pageSize;
    private String userid;
    private String pollutantType;

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPollutantType(String pollutantType) {
        this.pollutantType = pollutantType;
    }
}
