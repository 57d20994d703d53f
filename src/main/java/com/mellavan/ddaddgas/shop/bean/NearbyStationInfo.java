/*
 * Holds one station record as plain fields with no logic; several fields have only a setter or
 * only a getter, so each can be written or read through methods from one side only.
 */
package com.mellavan.ddaddgas.shop.bean;

/**
 * A station of the older store page.
 */
public class NearbyStationInfo {
    private String tenantid;
    private String stncode;
    private String prv;
    /**
     * Defaults to 0.0 until set; neither coordinate has a getter, so only field access can read
     * them.
     */
    private double latitude;
    private double longitude;
    private String shortname;
    private String stnname;
    private boolean keyToCar;
    private String address;
    /**
     * Kept as text, with no setter, and never computed here from the coordinates.
     */
    private String distance;
    private String servicesItem;

    public String getTenantid() {
        return tenantid;
    }

    public void setTenantid(String tenantid) {
        this.tenantid = tenantid;
    }

    public String getStncode() {
        return stncode;
    }

    public void setStncode(String stncode) {
        this.stncode = stncode;
    }

    public String getPrv() {
        return prv;
    }

    public void setPrv(String prv) {
        this.prv = prv;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setStnname(String stnname) {
        this.stnname = stnname;
    }

    public void setKeyToCar(boolean keyToCar) {
        this.keyToCar = keyToCar;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getServicesItem() {
        return servicesItem;
    }
}
