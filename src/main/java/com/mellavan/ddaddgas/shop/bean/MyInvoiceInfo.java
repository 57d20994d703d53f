/*
 * Carries an invoice title between screens as a Parcelable, together with a check flag. The
 * three-argument constructor sets the id, name and type and leaves check false. The parcel code
 * writes all four fields and reads them back in the same order.
 */
package com.mellavan.ddaddgas.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An invoice title: drawType 0 person, 1 company. Parcelled field by field.
 */
public class MyInvoiceInfo implements Parcelable {
    private String custinvId;
    private String taxName;
    private int drawType;
    private boolean check;

    public MyInvoiceInfo() {
    }

    public MyInvoiceInfo(String custinvId, String taxName, int drawType) {
        this.custinvId = custinvId;
        this.taxName = taxName;
        this.drawType = drawType;
    }

    protected MyInvoiceInfo(Parcel in) {
        custinvId = in.readString();
        taxName = in.readString();
        drawType = in.readInt();
        // check travels as an int, written as 1 for true and 0 for false; on reading, only 1 gives
        // true.
        check = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(custinvId);
        dest.writeString(taxName);
        dest.writeInt(drawType);
        dest.writeInt(check ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyInvoiceInfo> CREATOR = new Creator<MyInvoiceInfo>() {
        @Override
        public MyInvoiceInfo createFromParcel(Parcel in) {
            return new MyInvoiceInfo(in);
        }

        @Override
        public MyInvoiceInfo[] newArray(int size) {
            return new MyInvoiceInfo[size];
        }
    };

    public String getCustinvId() {
        return custinvId;
    }

    public String getTaxName() {
        return taxName;
    }

    public int getDrawType() {
        return drawType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
