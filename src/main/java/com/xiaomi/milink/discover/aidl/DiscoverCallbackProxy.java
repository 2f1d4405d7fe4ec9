/*
 * Receiving side of the callback: a Binder whose onTransact turns incoming transactions into
 * onDeviceFound and onDeviceLost calls on a subclass. Transaction code 1 means found and code 2
 * means lost. Each carries the descriptor token, then a presence flag and, when the flag is
 * nonzero, a ParcelDeviceData. asInterface returns either this local object or a
 * DiscoverCallbackRemote wrapper, which writes the same layout.
 */
package com.xiaomi.milink.discover.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.evlerio.airkan.common.aidl.ParcelDeviceData;

public abstract class DiscoverCallbackProxy extends Binder implements DiscoverCallback {
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        ParcelDeviceData lostDevice = null;
        ParcelDeviceData parcelDeviceData;
        switch (code) {
            case 1:
                data.enforceInterface("com.xiaomi.milink.discover.aidl.IUDTDiscoverCallback");
                // A zero flag means the sender passed null, so no device bytes follow and the
                // callback receives null.
                if (data.readInt() != 0) {
                    parcelDeviceData = (ParcelDeviceData) ParcelDeviceData.CREATOR.createFromParcel(data);
                } else {
                    parcelDeviceData = null;
                }
                onDeviceFound(parcelDeviceData);
                // Writing no exception lets the sender's reply.readException() return normally.
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.xiaomi.milink.discover.aidl.IUDTDiscoverCallback");
                if (data.readInt() != 0) {
                    lostDevice = (ParcelDeviceData) ParcelDeviceData.CREATOR.createFromParcel(data);
                }
                onDeviceLost(lostDevice);
                reply.writeNoException();
                return true;
            default:
                // Interface transaction: reply with the descriptor
                if (code == 1598968902) {
                    reply.writeString("com.xiaomi.milink.discover.aidl.IUDTDiscoverCallback");
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
        }
    }

    public DiscoverCallbackProxy() {
        // Attaching the descriptor lets queryLocalInterface on this same Binder return it, which
        // asInterface relies on to skip marshalling.
        attachInterface(this, "com.xiaomi.milink.discover.aidl.IUDTDiscoverCallback");
    }

    public static DiscoverCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.xiaomi.milink.discover.aidl.IUDTDiscoverCallback");
        if (queryLocalInterface != null && (queryLocalInterface instanceof DiscoverCallback)) {
            return (DiscoverCallback) queryLocalInterface;
        }
        // Any other Binder, including one from another process, is wrapped so that calls on it are
        // sent as transactions.
        return new DiscoverCallbackRemote(iBinder);
    }
}
