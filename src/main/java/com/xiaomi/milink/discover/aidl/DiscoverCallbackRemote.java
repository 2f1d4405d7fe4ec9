/*
 * Sending side of the callback: wraps a Binder and turns each call into a transaction whose layout
 * matches what DiscoverCallbackProxy.onTransact reads. Both methods write the descriptor token, a
 * presence flag and the device. They then wait for the reply and rethrow any exception it reports.
 */
package com.xiaomi.milink.discover.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evlerio.airkan.common.aidl.ParcelDeviceData;

class DiscoverCallbackRemote implements DiscoverCallback {
    @Override
    public void onDeviceLost(ParcelDeviceData parcelDeviceData) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.milink.discover.aidl.IUDTDiscoverCallback");
            if (parcelDeviceData != null) {
                data.writeInt(1);
                parcelDeviceData.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Code 2 is the lost notification; flags 0 makes the call wait for the reply.
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels come from a shared pool, so they are returned in finally even when
            // transact throws.
            reply.recycle();
            data.recycle();
        }
    }

    private IBinder remote;

    DiscoverCallbackRemote(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void onDeviceFound(ParcelDeviceData parcelDeviceData) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.milink.discover.aidl.IUDTDiscoverCallback");
            if (parcelDeviceData != null) {
                data.writeInt(1);
                parcelDeviceData.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Code 1 is the found notification.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
