/*
 * LitePal entity for one city of the area dictionary, holding its name, its own id and its parent
 * area's id.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * A city of the area dictionary (LitePal table).
 */
public class City extends DataSupport implements Serializable {
    private String areaName;
    private String areaid;
    /**
     * Links the city to its parent area's id.
     */
    private String parentAreaId;

    public String getAreaName() {
        return areaName;
    }

    public String getAreaid() {
        return areaid;
    }

    public String getParentAreaId() {
        return parentAreaId;
    }
}
