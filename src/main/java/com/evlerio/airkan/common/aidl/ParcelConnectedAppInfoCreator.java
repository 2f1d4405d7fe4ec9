/*
 * Rebuilds ParcelConnectedAppInfo objects for the CREATOR field: the Object-typed createFromParcel
 * and newArray forward to the typed create and createArray, so arrays get the concrete element
 * type rather than Object.
 */
package com.evlerio.airkan.common.aidl;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelConnectedAppInfoCreator implements Parcelable.Creator {
    public ParcelConnectedAppInfoCreator() {
    }

    public ParcelConnectedAppInfo create(Parcel parcel) {
        return new ParcelConnectedAppInfo(parcel);
    }

    public ParcelConnectedAppInfo[] createArray(int size) {
        return new ParcelConnectedAppInfo[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return this.create(parcel);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
