/*
 * Carries a message page's title and address between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel move the two strings in one fixed order, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.mellavan.ddaddgas.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message page: its title and URL.
 */
public class UpdateMessageInfo implements Parcelable {
    private String title;
    private String messageURL;

    /**
     * Reads title and then messageURL, the same order writeToParcel writes them; swapping either
     * side would mix the two values up.
     */
    protected UpdateMessageInfo(Parcel in) {
        title = in.readString();
        messageURL = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(messageURL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The only constructor takes a Parcel, so every instance is built from parcel data.
     */
    public static final Creator<UpdateMessageInfo> CREATOR = new Creator<UpdateMessageInfo>() {
        @Override
        public UpdateMessageInfo createFromParcel(Parcel in) {
            return new UpdateMessageInfo(in);
        }

        @Override
        public UpdateMessageInfo[] newArray(int size) {
            return new UpdateMessageInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getMessageURL() {
        return messageURL;
    }
}
