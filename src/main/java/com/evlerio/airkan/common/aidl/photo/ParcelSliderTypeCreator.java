/*
 * Backs ParcelSliderType.CREATOR: createFromParcel goes through create to the Parcel constructor,
 * and newArray goes through createArray, so the array returned holds ParcelSliderType elements.
 */
package com.evlerio.airkan.common.aidl.photo;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelSliderTypeCreator implements Parcelable.Creator {
    public ParcelSliderTypeCreator() {
    }

    public ParcelSliderType create(Parcel parcel) {
        return new ParcelSliderType(parcel);
    }

    public ParcelSliderType[] createArray(int size) {
        return new ParcelSliderType[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return this.create(parcel);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
