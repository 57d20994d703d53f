/*
 * Holds one station's details as plain text fields with matching getters and setters and no logic
 * of its own. Every value, including coordinates, distance, score and flags, is kept as a String
 * exactly as set, so nothing is parsed or checked here. Because the class is Serializable, every
 * field type must stay serializable for the object to travel between screens.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * A fuel station as the station-list services return it filled by fastjson through its setters (also passed between screens as extra "bean").
 */
public class GasStation implements Serializable {
    /**
     * Station identifier, held apart from the station code below; neither is validated or tied to
     * the other.
     */
    private String stnId;
    private String stnCode;
    private String shortName;
    private String address;
    private String region;
    /**
     * Latitude and longitude are text, so any code that plots or compares positions must parse
     * them and cope with null or non-numeric values, since the setters accept anything.
     */
    private String latitude;
    private String longitude;
    /**
     * Distance is text rather than a number, so sorting or comparing by it needs parsing in the
     * caller.
     */
    private String distance;
    private String phone;
    private String contactname;
    private String contactphone;
    private String other;
    /**
     * The shop flag is text rather than a boolean; which values count as yes is decided by whoever
     * sets it, not here.
     */
    private String canShop;
    /**
     * Score is text; any arithmetic on it needs parsing first.
     */
    private String scoreVal;
    private String hours;
    private String invoType;
    private String oilType;
    private String remark;
    /**
     * The two image path fields are separate fields rather than a list, so a third path would need
     * a new field, getter and setter.
     */
    private String imgPath1;
    private String imgPath2;
    private String convenienceServices;

    public String getStnId() {
        return stnId;
    }

    public void setStnId(String stnId) {
        this.stnId = stnId;
    }

    public String getStnCode() {
        return stnCode;
    }

    public void setStnCode(String stnCode) {
        this.stnCode = stnCode;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public String getContactphone() {
        return contactphone;
    }

    public void setContactphone(String contactphone) {
        this.contactphone = contactphone;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getCanShop() {
        return canShop;
    }

    public void setCanShop(String canShop) {
        this.canShop = canShop;
    }

    public String getScoreVal() {
        return scoreVal;
    }

    public void setScoreVal(String scoreVal) {
        this.scoreVal = scoreVal;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getInvoType() {
        return invoType;
    }

    public void setInvoType(String invoType) {
        this.invoType = invoType;
    }

    public String getOilType() {
        return oilType;
    }

    public void setOilType(String oilType) {
        this.oilType = oilType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImgPath1() {
        return imgPath1;
    }

    public void setImgPath1(String imgPath1) {
        this.imgPath1 = imgPath1;
    }

    public String getImgPath2() {
        return imgPath2;
    }

    public void setImgPath2(String imgPath2) {
        this.imgPath2 = imgPath2;
    }

    public String getConvenienceServices() {
        return convenienceServices;
    }

    public void setConvenienceServices(String convenienceServices) {
        this.convenienceServices = convenienceServices;
    }
}
