/*
 * Parcelable.Creator for ParcelService: each record is built by the ParcelService constructor that
 * takes a Parcel, and the Object-typed newArray returns a real ParcelService[] through
 * createArray.
 */
package com.evlerio.airkan.common.aidl;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelServiceCreator implements Parcelable.Creator {
    public ParcelServiceCreator() {
    }

    public ParcelService create(Parcel parcel) {
        return new ParcelService(parcel);
    }

    public ParcelService[] createArray(int size) {
        return new ParcelService[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return this.create(parcel);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
