/*
 * Carries a station's identity, location, contact details and pickup choices as ten string fields
 * between screens. It implements Parcelable: writeToParcel writes the fields in a fixed order, the
 * parcel constructor reads them back in that same order, and CREATOR is the entry point Android
 * uses to rebuild an instance. The no-argument constructor and the setters build an instance field
 * by field. Latitude and longitude stay strings and are not parsed here.
 */
package com.mellavan.ddaddgas.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The station the shop works for (code, tenant, name, address, position, phone) and the pickup
 * mode, handed between the shop screens.
 */
public class AddOilPullinInfo implements Parcelable {
    /**
     * Every field is a String and may be null; Parcel.writeString and readString carry a null
     * through and return it as null.
     */
    private String tenantid;
    private String stncode;
    private String shortName;
    private String stationAddress;
    private String latitude;
    private String longitude;
    private String optiontype;
    private String carNum;
    private String pickupType;
    private String shopPhone;

    public AddOilPullinInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or moving a field in only
     * one of the two methods shifts every later value. For example, swapping latitude and
     * longitude here alone would put each coordinate in the other's field.
     */
    protected AddOilPullinInfo(Parcel in) {
        tenantid = in.readString();
        stncode = in.readString();
        shortName = in.readString();
        stationAddress = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        optiontype = in.readString();
        carNum = in.readString();
        pickupType = in.readString();
        shopPhone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tenantid);
        dest.writeString(stncode);
        dest.writeString(shortName);
        dest.writeString(stationAddress);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(optiontype);
        dest.writeString(carNum);
        dest.writeString(pickupType);
        dest.writeString(shopPhone);
    }

    /**
     * 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR to unparcel the class. newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<AddOilPullinInfo> CREATOR = new Creator<AddOilPullinInfo>() {
        @Override
        public AddOilPullinInfo createFromParcel(Parcel in) {
            return new AddOilPullinInfo(in);
        }

        @Override
        public AddOilPullinInfo[] newArray(int size) {
            return new AddOilPullinInfo[size];
        }
    };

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

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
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

    public String getOptiontype() {
        return optiontype;
    }

    public void setOptiontype(String optiontype) {
        this.optiontype = optiontype;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getPickupType() {
        return pickupType;
    }

    public void setPickupType(String pickupType) {
        this.pickupType = pickupType;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }
}
