/*
 * Stand-in for the airkan common creator of device parcels
 * (com.evlerio.airkan.common.aidl.ParcelDeviceDataCreator), in the pattern of the other creators.
 */
package com.evlerio.airkan.common.aidl;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelDeviceDataCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel parcel) {
        ParcelDeviceData data = new ParcelDeviceData();
        data.readFromParcel(parcel);
        return data;
    }

    public Object[] newArray(int size) {
        return new ParcelDeviceData[size];
    }
}
