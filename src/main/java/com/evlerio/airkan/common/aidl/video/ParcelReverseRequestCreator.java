/*
 * Creator for ParcelReverseRequest: createFromParcel builds each object through the
 * ParcelReverseRequest constructor that takes a Parcel, and newArray returns a typed
 * ParcelReverseRequest[] of the requested size through createArray.
 */
package com.evlerio.airkan.common.aidl.video;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelReverseRequestCreator implements Parcelable.Creator {
    public ParcelReverseRequestCreator() {
    }

    public ParcelReverseRequest create(Parcel parcel) {
        return new ParcelReverseRequest(parcel);
    }

    public ParcelReverseRequest[] createArray(int size) {
        return new ParcelReverseRequest[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }
}
