/*
 * Holds one banner's link path and image URL, and it can travel in an Intent or Bundle as a
 * Parcelable. Both strings are written and read in the same order, imgPath then imgUrl, and
 * CREATOR rebuilds an instance from that stream.
 */
package com.mellavan.ddaddgas.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A banner image: where it links to (imgPath) and the image URL (imgUrl).
 */
public class BannerInfo implements Parcelable {
    private String imgPath;
    private String imgUrl;

    public BannerInfo() {
    }

    /**
     * The order must match writeToParcel. Reading imgUrl first would swap the link and the image
     * address.
     */
    protected BannerInfo(Parcel in) {
        imgPath = in.readString();
        imgUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgPath);
        dest.writeString(imgUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel in) {
            return new BannerInfo(in);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
