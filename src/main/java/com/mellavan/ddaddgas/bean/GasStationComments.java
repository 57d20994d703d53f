/*
 * Holds one review as read-only data: reviewer, text and time as strings plus four float scores.
 * With no setters and no value-taking constructor, the fields get values only through field-level
 * deserialization or reflection.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * One review of a station.
 */
public class GasStationComments implements Serializable {
    private String userName;
    private String content;
    private String createTime;
    /**
     * Scores are floats and stay 0 when the reply leaves them out.
     */
    private float service;
    private float appearance;
    private float oilQuality;
    private float oilQuantity;

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public float getService() {
        return service;
    }

    public float getAppearance() {
        return appearance;
    }

    public float getOilQuality() {
        return oilQuality;
    }

    public float getOilQuantity() {
        return oilQuantity;
    }
}
