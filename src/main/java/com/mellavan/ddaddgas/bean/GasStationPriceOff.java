/*
 * Holds one promotion, set once through the constructor with no setters; only the title and date
 * are readable, while stnId and content are stored without a getter.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * A promotion of a station.
 */
public class GasStationPriceOff implements Serializable {
    private String stnId;
    private String title;
    private String content;
    private String date;

    public GasStationPriceOff(String stnId, String title, String content, String date) {
        this.stnId = stnId;
        this.title = title;
        this.content = content;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
