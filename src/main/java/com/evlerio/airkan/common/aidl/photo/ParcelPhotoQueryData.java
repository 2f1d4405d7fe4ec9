/*
 * Photo query parameters sent through a Parcel as seven values. readFromParcel is private, and its
 * only caller is the Parcel constructor that ParcelPhotoQueryDataCreator uses; it must read the
 * values in the exact order that writeToParcel writes them.
 */
package com.evlerio.airkan.common.aidl.photo;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelPhotoQueryData implements Parcelable {
    public byte mode = 0;
    public byte flag = 0;
    public short startIndex;
    public short count;
    public byte orientation;
    public byte sortOrder = 0;
    public byte filterMode = 0;

    public ParcelPhotoQueryData() {
    }

    private void readFromParcel(Parcel parcel) {
        this.mode = parcel.readByte();
        this.flag = parcel.readByte();
        // The shorts travel as full ints and are cut back with a cast that keeps the low 16 bits;
        // for example, -5 is sign-extended to the int -5 and comes back as -5.
        this.startIndex = (short) parcel.readInt();
        this.count = (short) parcel.readInt();
        this.orientation = parcel.readByte();
        this.sortOrder = parcel.readByte();
        this.filterMode = parcel.readByte();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(this.mode);
        parcel.writeByte(this.flag);
        parcel.writeInt(this.startIndex);
        parcel.writeInt(this.count);
        parcel.writeByte(this.orientation);
        parcel.writeByte(this.sortOrder);
        parcel.writeByte(this.filterMode);
    }

    public static final Creator CREATOR = new ParcelPhotoQueryDataCreator();

    ParcelPhotoQueryData(Parcel parcel) {
        this.readFromParcel(parcel);
    }
}
