/*
 * Carries a connected app's name and type across Binder: writeToParcel emits the string then the
 * int, and readFromParcel, run by the Parcel constructor that ParcelConnectedAppInfoCreator calls,
 * reads them back in that same order.
 */
package com.evlerio.airkan.common.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelConnectedAppInfo implements Parcelable {
    public String appName;
    public int appType;

    public ParcelConnectedAppInfo() {
    }

    public void readFromParcel(Parcel parcel) {
        this.appName = parcel.readString();
        this.appType = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.appName);
        parcel.writeInt(this.appType);
    }

    public static final Creator CREATOR = new ParcelConnectedAppInfoCreator();

    ParcelConnectedAppInfo(Parcel parcel) {
        this.readFromParcel(parcel);
    }
}
