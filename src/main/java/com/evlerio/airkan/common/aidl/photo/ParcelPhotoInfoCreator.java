/*
 * Creator used to unmarshal ParcelPhotoInfo: createFromParcel passes the Parcel to the
 * ParcelPhotoInfo constructor through create, and newArray builds a typed ParcelPhotoInfo[] of the
 * requested size through createArray.
 */
package com.evlerio.airkan.common.aidl.photo;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelPhotoInfoCreator implements Parcelable.Creator {
    public ParcelPhotoInfoCreator() {
    }

    public ParcelPhotoInfo create(Parcel parcel) {
        return new ParcelPhotoInfo(parcel);
    }

    public ParcelPhotoInfo[] createArray(int size) {
        return new ParcelPhotoInfo[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return this.create(parcel);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
