/*
 * Video query options packed into a Parcel as 21 values: ten bytes, two ints, two strings, two
 * booleans, two more bytes, a long, an int and a byte. readFromParcel also runs inside the Parcel
 * constructor that ParcelQueryDataCreator uses, and it reads the values in exactly the order that
 * writeToParcel writes them.
 */
package com.evlerio.airkan.common.aidl.video;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelQueryData implements Parcelable {
    public byte sourceType = 0;
    public byte quality = 0;
    public byte pageIndex = 0;
    public byte pageSize = 0;
    public byte sortOrder = 0;
    public byte filterMode = 0;
    public byte genre = 0;
    public byte region = 0;
    public byte year = 0;
    public byte rating = 0;
    public int offset;
    public int limit;
    public String keyword;
    public String category;
    public boolean hasSubtitle;
    public boolean hasDownload;

    public byte codec;
    public byte channel;

    public long timestamp;
    public int count;
    public byte state;

    public ParcelQueryData() {
    }

    /**
     * Each read takes the next value, so reordering, adding or dropping a field here or in
     * writeToParcel shifts every field after it; for example, reading limit before offset would
     * swap their values.
     */
    public void readFromParcel(Parcel parcel) {
        this.sourceType = parcel.readByte();
        this.quality = parcel.readByte();
        this.pageIndex = parcel.readByte();
        this.pageSize = parcel.readByte();
        this.sortOrder = parcel.readByte();
        this.filterMode = parcel.readByte();
        this.genre = parcel.readByte();
        this.region = parcel.readByte();
        this.year = parcel.readByte();
        this.rating = parcel.readByte();
        this.offset = parcel.readInt();
        this.limit = parcel.readInt();
        this.keyword = parcel.readString();
        this.category = parcel.readString();
        // Booleans arrive as a byte: 0 gives false and any other value gives true.
        this.hasSubtitle = (parcel.readByte() == 0 ? false : true);
        this.hasDownload = (parcel.readByte() == 0 ? false : true);
        this.codec = parcel.readByte();
        this.channel = parcel.readByte();
        this.timestamp = parcel.readLong();
        this.count = parcel.readInt();
        this.state = parcel.readByte();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Unset fields go out as their defaults: zeros, false, and null for keyword and category,
     * which writeString and readString carry as null.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(this.sourceType);
        parcel.writeByte(this.quality);
        parcel.writeByte(this.pageIndex);
        parcel.writeByte(this.pageSize);
        parcel.writeByte(this.sortOrder);
        parcel.writeByte(this.filterMode);
        parcel.writeByte(this.genre);
        parcel.writeByte(this.region);
        parcel.writeByte(this.year);
        parcel.writeByte(this.rating);
        parcel.writeInt(this.offset);
        parcel.writeInt(this.limit);
        parcel.writeString(this.keyword);
        parcel.writeString(this.category);
        // Booleans are encoded as the byte 1 or 0, matching the nonzero test on the read side.
        parcel.writeByte((byte) (this.hasSubtitle ? 1 : 0));
        parcel.writeByte((byte) (this.hasDownload ? 1 : 0));
        parcel.writeByte(this.codec);
        parcel.writeByte(this.channel);
        parcel.writeLong(this.timestamp);
        parcel.writeInt(this.count);
        parcel.writeByte(this.state);
    }

    public static final Creator CREATOR = new ParcelQueryDataCreator();

    ParcelQueryData(Parcel src) {
        this.readFromParcel(src);
    }
}
