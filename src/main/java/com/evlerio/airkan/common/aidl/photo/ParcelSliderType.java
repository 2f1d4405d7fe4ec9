/*
 * A type code plus a label, parcelled as a byte and then a string. The Parcel constructor used by
 * ParcelSliderTypeCreator calls the private readFromParcel, which has to follow that same order.
 */
package com.evlerio.airkan.common.aidl.photo;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelSliderType implements Parcelable {
    public byte type = 0;
    public String label;

    public ParcelSliderType() {
    }

    private void readFromParcel(Parcel parcel) {
        this.type = parcel.readByte();
        this.label = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(this.type);
        parcel.writeString(this.label);
    }

    public static final Creator CREATOR = new ParcelSliderTypeCreator();

    ParcelSliderType(Parcel parcel) {
        this.readFromParcel(parcel);
    }
}
