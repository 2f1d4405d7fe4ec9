/*
 * Backs ParcelQueryData.CREATOR: the raw Creator methods forward to the typed create and
 * createArray, which build a ParcelQueryData from the Parcel or allocate an array of the given
 * size.
 */
package com.evlerio.airkan.common.aidl.video;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelQueryDataCreator implements Parcelable.Creator {
    public ParcelQueryDataCreator() {
    }

    public ParcelQueryData create(Parcel parcel) {
        return new ParcelQueryData(parcel);
    }

    public ParcelQueryData[] createArray(int size) {
        return new ParcelQueryData[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return this.create(parcel);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
