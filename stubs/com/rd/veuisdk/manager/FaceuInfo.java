// Stand-in for the RD video SDK's com.rd.veuisdk.manager.FaceuInfo (not served): the beauty-filter
// settings a recording was made with (extra "intent_key_faceu"). The stand-in recorder uses no
// filter, so it never attaches one.
package com.rd.veuisdk.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceuInfo implements Parcelable {

    private final float beauty;

    public FaceuInfo(float beauty) {
        this.beauty = beauty;
    }

    @Override
    public String toString() {
        return "FaceuInfo{beauty=" + beauty + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(beauty);
    }

    public static final Creator<FaceuInfo> CREATOR = new Creator<FaceuInfo>() {
        @Override
        public FaceuInfo createFromParcel(Parcel source) {
            return new FaceuInfo(source.readFloat());
        }

        @Override
        public FaceuInfo[] newArray(int size) {
            return new FaceuInfo[size];
        }
    };
}
