/*
 * Backs ParcelVideoInfo.CREATOR: createFromParcel goes through create to the package-private
 * Parcel constructor, and newArray goes through createArray, so the arrays it returns hold
 * ParcelVideoInfo elements.
 */
package com.evlerio.airkan.common.aidl.video;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelVideoInfoCreator implements Parcelable.Creator {
    public ParcelVideoInfoCreator() {
    }

    public ParcelVideoInfo create(Parcel parcel) {
        return new ParcelVideoInfo(parcel);
    }

    public ParcelVideoInfo[] createArray(int size) {
        return new ParcelVideoInfo[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return this.create(parcel);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
