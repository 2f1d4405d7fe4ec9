/*
 * Creator for ParcelVideoBasicInfo: createFromParcel builds each object through the
 * ParcelVideoBasicInfo constructor that takes a Parcel, and newArray returns a typed
 * ParcelVideoBasicInfo[] of the requested size through createArray.
 */
package com.evlerio.airkan.common.aidl.video;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelVideoBasicInfoCreator implements Parcelable.Creator {
    public ParcelVideoBasicInfoCreator() {
    }

    public ParcelVideoBasicInfo create(Parcel parcel) {
        return new ParcelVideoBasicInfo(parcel);
    }

    public ParcelVideoBasicInfo[] createArray(int size) {
        return new ParcelVideoBasicInfo[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return this.create(parcel);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
