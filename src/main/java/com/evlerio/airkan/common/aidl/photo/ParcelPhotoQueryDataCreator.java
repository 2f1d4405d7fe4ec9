/*
 * Backs ParcelPhotoQueryData.CREATOR: the untyped createFromParcel and newArray delegate to create
 * and createArray, which call the package-private Parcel constructor and allocate a
 * ParcelPhotoQueryData[] of the requested size.
 */
package com.evlerio.airkan.common.aidl.photo;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelPhotoQueryDataCreator implements Parcelable.Creator {
    public ParcelPhotoQueryDataCreator() {
    }

    public ParcelPhotoQueryData create(Parcel parcel) {
        return new ParcelPhotoQueryData(parcel);
    }

    public ParcelPhotoQueryData[] createArray(int size) {
        return new ParcelPhotoQueryData[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return this.create(parcel);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
