/*
 * Carries the place-order reply and passes it between Android components by writing the whole
 * object as one JSON string into the Parcel and parsing it back. Gson leaves static fields out by
 * default, so CREATOR is not part of that text.
 */
package com.mellavan.ddaddgas.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * Reply of PLACE_AN_ORDER: code 200 placed (data.billno), 201/202 some goods can't be ordered
 * (data.invalidCommodity). Parcelled as its JSON text.
 */
public class PlaceOnOrderBackBean implements Parcelable {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string, and createFromParcel must read exactly one back; any field
        // Gson can handle travels without changes to this method.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PlaceOnOrderBackBean> CREATOR = new Creator<PlaceOnOrderBackBean>() {
        @Override
        public PlaceOnOrderBackBean createFromParcel(Parcel in) {
            // Reads back the one JSON string written above; a null string makes Gson return null.
            return new Gson().fromJson(in.readString(), PlaceOnOrderBackBean.class);
        }

        @Override
        public PlaceOnOrderBackBean[] newArray(int size) {
            return new PlaceOnOrderBackBean[size];
        }
    };

    public static class DataBean {
        private String billno;
        private boolean zeroPurchase;
        /**
         * Null, not empty, when the reply has no such key.
         */
        private List<InvalidCommodity> invalidCommodity;

        public String getBillno() {
            return billno;
        }

        public boolean isZeroPurchase() {
            return zeroPurchase;
        }

        public List<InvalidCommodity> getInvalidCommodity() {
            return invalidCommodity;
        }
    }

    public static class InvalidCommodity {
        private String skuCode;
        private String name;

        public String getSkuCode() {
            return skuCode;
        }

        public String getName() {
            return name;
        }
    }
}
