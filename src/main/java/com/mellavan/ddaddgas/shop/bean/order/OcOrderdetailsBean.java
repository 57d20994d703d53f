/*
 * Carries one goods line between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the four fields in one fixed order, and CREATOR rebuilds lines through that
 * constructor. It has getters only.
 */
package com.mellavan.ddaddgas.shop.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods line of a shop order: product id, description, picture and quantity.
 */
public class OcOrderdetailsBean implements Parcelable {
    private String productid;
    private String productdesc;
    private String productpic;
    private int quantity;

    /**
     * Leaves the strings null and quantity 0; with no setters, no shown code fills such an
     * instance.
     */
    public OcOrderdetailsBean() {
    }

    protected OcOrderdetailsBean(Parcel in) {
        productid = in.readString();
        productdesc = in.readString();
        productpic = in.readString();
        // quantity is read last as an int, matching the final writeInt in writeToParcel; any
        // mismatch in order or type would shift every later read.
        quantity = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productid);
        dest.writeString(productdesc);
        dest.writeString(productpic);
        dest.writeInt(quantity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OcOrderdetailsBean> CREATOR = new Creator<OcOrderdetailsBean>() {
        @Override
        public OcOrderdetailsBean createFromParcel(Parcel in) {
            return new OcOrderdetailsBean(in);
        }

        @Override
        public OcOrderdetailsBean[] newArray(int size) {
            return new OcOrderdetailsBean[size];
        }
    };

    public String getProductid() {
        return productid;
    }

    public String getProductdesc() {
        return productdesc;
    }

    public String getProductpic() {
        return productpic;
    }

    public int getQuantity() {
        return quantity;
    }
}
