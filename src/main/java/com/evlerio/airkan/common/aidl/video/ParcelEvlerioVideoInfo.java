/*
 * Holds a position, a duration and a flag, parcelled as a long, an int and a byte in that order.
 * ParcelVideoInfo nests it with writeParcelable, and the Parcel constructor used by
 * ParcelEvlerioVideoInfoCreator reads it back through readFromParcel.
 */
package com.evlerio.airkan.common.aidl.video;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelEvlerioVideoInfo implements Parcelable {
    public long position = 0;
    public int duration = 0;
    public byte flag = 0;

    public ParcelEvlerioVideoInfo() {
    }

    public void readFromParcel(Parcel parcel) {
        this.position = parcel.readLong();
        this.duration = parcel.readInt();
        this.flag = parcel.readByte();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.position);
        parcel.writeInt(this.duration);
        parcel.writeByte(this.flag);
    }

    public static final Creator CREATOR = new ParcelEvlerioVideoInfoCreator();

    ParcelEvlerioVideoInfo(Parcel parcel) {
        this.readFromParcel(parcel);
    }
}
