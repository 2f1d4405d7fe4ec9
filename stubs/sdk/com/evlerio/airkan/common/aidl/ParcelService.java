/*
 * Stand-in for the airkan common parcel of a service to announce
 * (com.evlerio.airkan.common.aidl.ParcelService): name, type, port and TXT text, written in that order.
 */
package com.evlerio.airkan.common.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelService implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ParcelServiceCreator();

    public String name;
    public String type;
    public int port;
    public String text;

    ParcelService(Parcel in) {
        name = in.readString();
        type = in.readString();
        port = in.readInt();
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeInt(port);
        dest.writeString(text);
    }
}
