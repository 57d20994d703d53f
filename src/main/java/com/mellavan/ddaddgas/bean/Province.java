package com.mellavan.ddaddgas.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * A province of the area dictionary (LitePal table).
 */
public class Province extends DataSupport implements Serializable {
    private String areaName;
    private String areaid;

    public String getAreaName() {
        return areaName;
    }

    public String getAreaid() {
        return areaid;
    }
}
