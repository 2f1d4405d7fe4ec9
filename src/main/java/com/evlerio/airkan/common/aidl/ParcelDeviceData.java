/*
 * Describes a device by name, type, IP, extra text and platform ID for passing through a Parcel.
 * writeToParcel always emits the four strings and then the platform ID int. readFromParcel reads
 * the four strings and reads the int only when the shared static parcelVersion is 1. Constructors
 * that take no platformID leave it at 0.
 */
package com.evlerio.airkan.common.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelDeviceData implements Parcelable {

    public static final int KDeviceAirKan = 1;
    public static final int KDeviceBTSpeaker = 2;

    /**
     * Shared by every instance. A negative value makes the next readFromParcel probe the parcel
     * and store 1 or 0 here, and that result then holds for all later reads.
     */
    public static int parcelVersion = 1;

    public ParcelDeviceData() {
        mName = null;
        mType = null;

        ip = null;
        extraText = null;
        platformID = 0;
    }

    // Copying constructor
    public ParcelDeviceData(ParcelDeviceData obj) {
        this.mName = obj.mName;
        this.mType = obj.mType;
        this.ip = obj.ip;
        this.extraText = obj.extraText;
        this.platformID = obj.platformID;
    }

    public ParcelDeviceData(String name, String type) {
        mName = name;
        mType = type;

        ip = null;
        extraText = null;
    }

    public ParcelDeviceData(String name, String type, String ip,
                            String extraText) {
        mName = name;
        mType = type;
        this.ip = ip;
        this.extraText = extraText;
        this.platformID = 0;
    }

    public ParcelDeviceData(String name, String type, String ip,
                            String extraText, int platformID) {
        mName = name;
        mType = type;
        this.ip = ip;
        this.extraText = extraText;
        this.platformID = platformID;
    }

    private ParcelDeviceData(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        mName = in.readString();
        mType = in.readString();
        ip = in.readString();
        extraText = in.readString();

        if (parcelVersion < 0) {
            // Exactly 4 bytes left after the strings means one trailing int, the platform ID; any
            // other remainder is treated as a layout without it.
            if (in.dataAvail() == 4) {
                parcelVersion = 1;
            } else {
                parcelVersion = 0;
            }
        }

        // With parcelVersion 0, platformID is not read and keeps its default of 0.
        if (parcelVersion == 1) {
            platformID = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mType);
        dest.writeString(ip);
        dest.writeString(extraText);
        dest.writeInt(platformID);
    }

    public static final Creator CREATOR = new ParcelDeviceDataCreator();

    public String mName;
    public String mType;

    public String ip;
    public String extraText;

    public int platformID;
}
