/*
 * Creator used to unmarshal ParcelOfferData: createFromParcel hands the Parcel to the
 * ParcelOfferData constructor through create, and newArray allocates a typed ParcelOfferData[] of
 * the requested size through createArray.
 */
package com.evlerio.airkan.common.aidl.photo;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelOfferDataCreator implements Parcelable.Creator {
    public ParcelOfferDataCreator() {
    }

    public ParcelOfferData create(Parcel parcel) {
        return new ParcelOfferData(parcel);
    }

    public ParcelOfferData[] createArray(int size) {
        return new ParcelOfferData[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return this.create(parcel);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
