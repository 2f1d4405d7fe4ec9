/*
 * Client side of the discovery service: each method packs its arguments after the descriptor token
 * and sends them under a fixed transaction code. It then reads an exception marker and an int
 * result from the reply. Codes and field order must match DiscoverServiceStub.onTransact exactly,
 * because the parcel carries no field names. DiscoverServiceStub.asInterface creates instances
 * when the Binder is not a local service object.
 */
package com.xiaomi.milink.discover.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evlerio.airkan.common.aidl.ParcelDeviceData;
import com.evlerio.airkan.common.aidl.ParcelService;

import java.util.List;

class DiscoverServiceProxy implements DiscoverService {
    /**
     * Binder of the service; every call is a transaction on it, and asBinder hands it back.
     */
    private IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    DiscoverServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public int getDeviceList(String str, List list) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int readInt;
        try {
            data.writeInterfaceToken("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
            data.writeString(str);
            // Code 5; only the string is sent, and the list travels back in the reply.
            this.remote.transact(5, data, reply, 0);
            reply.readException();
            // The int result comes before the list, matching the stub's write order; readTypedList
            // then fills the caller's list in place with the devices the service wrote.
            readInt = reply.readInt();
            reply.readTypedList(list, ParcelDeviceData.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return readInt;
    }

    @Override
    public int registerCallback(int i, DiscoverCallback discoverCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
            data.writeInt(i);
            // A null callback is sent as a null Binder; otherwise its Binder is sent so the
            // service can call it back.
            data.writeStrongBinder(discoverCallback != null ? discoverCallback.asBinder() : null);
            // Code 1; flags 0 blocks until the service replies.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            // The int is read before finally recycles the reply, so the value survives the
            // recycle.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int updateDevice(int i, String str) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
            data.writeInt(i);
            data.writeString(str);
            // Code 7, with the same int-then-string layout as start, stop and remove.
            this.remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int registerService(int i, ParcelService parcelService) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
            data.writeInt(i);
            // Flag 1 followed by the service's own fields, or flag 0 alone for null; the stub
            // reads this flag before deciding to unparcel.
            if (parcelService != null) {
                data.writeInt(1);
                parcelService.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Code 8, paired with unregisterService's code 9, which uses the identical layout.
            this.remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getState(int i) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
            data.writeInt(i);
            // Code 2 sends only the int argument.
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int startDiscovery(int i, String str) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
            data.writeInt(i);
            data.writeString(str);
            // Code 3; the int goes before the string because the stub reads them in that order.
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int unregisterService(int i, ParcelService parcelService) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
            data.writeInt(i);
            if (parcelService != null) {
                data.writeInt(1);
                parcelService.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.remote.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int stopDiscovery(int i, String str) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
            data.writeInt(i);
            data.writeString(str);
            // Code 4, the mirror of startDiscovery.
            this.remote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int removeDevice(int i, String str) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
            data.writeInt(i);
            data.writeString(str);
            // Code 6; a null string is written as null and read back as null by writeString and
            // readString.
            this.remote.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
