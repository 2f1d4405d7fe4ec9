/*
 * Creator for ParcelVideoURL: createFromParcel builds each object through the ParcelVideoURL
 * constructor that takes a Parcel, and newArray returns a typed ParcelVideoURL[] of the given
 * size.
 */
package com.evlerio.airkan.common.aidl.video;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelVideoURLCreator implements Parcelable.Creator {
    public ParcelVideoURLCreator() {
    }

    public ParcelVideoURL create(Parcel parcel) {
        return new ParcelVideoURL(parcel);
    }

    public ParcelVideoURL[] createArray(int size) {
        return new ParcelVideoURL[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return this.create(parcel);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
