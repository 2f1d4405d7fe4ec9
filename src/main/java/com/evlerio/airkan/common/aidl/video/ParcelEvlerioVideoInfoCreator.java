package com.evlerio.airkan.common.aidl.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator: createFromParcel and newArray delegate to typed helpers, so the array really holds
 * ParcelEvlerioVideoInfo.
 */
class ParcelEvlerioVideoInfoCreator implements Parcelable.Creator {
    public ParcelEvlerioVideoInfoCreator() {
    }

    public ParcelEvlerioVideoInfo create(Parcel parcel) {
        return new ParcelEvlerioVideoInfo(parcel);
    }

    public ParcelEvlerioVideoInfo[] createArray(int size) {
        return new ParcelEvlerioVideoInfo[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return this.create(parcel);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
