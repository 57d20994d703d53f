/*
 * Carries the order-list query (page, page size, user id and appointment type) as strings set
 * through setters only. It has no getters, so the values are read back only by field-level
 * serialization.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * Request of the fuel order list / one order.
 */
public class OrderRequestBean implements Serializable {
    private String page;
    private String pageSize;
    private String userid;
    private String appointType;

    public void setpage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAppointType(String appointType) {
        this.appointType = appointType;
    }
}
