/*
 * Carries the station id and tenant id for a station-services query, set through setters only and
 * with no getters.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * Request of a station's services.
 */
public class StationServiceCmd implements Serializable {
    private String stnId;
    private String tenantid;

    public void setStnId(String stnId) {
        this.stnId = stnId;
    }

    public void setTenantid(String tenantid) {
        this.tenantid = tenantid;
    }
}
