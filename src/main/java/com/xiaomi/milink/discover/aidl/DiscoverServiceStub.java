/*
 * Service side of discovery: a Binder base class whose onTransact decodes each numbered
 * transaction and calls the matching abstract DiscoverService method, which a subclass provides.
 * It then writes an exception marker and the int result. Incoming callback Binders are wrapped
 * through DiscoverCallbackProxy.asInterface so the subclass can call onDeviceFound and
 * onDeviceLost on them. asInterface gives clients either the local object or a
 * DiscoverServiceProxy.
 */
package com.xiaomi.milink.discover.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.evlerio.airkan.common.aidl.ParcelService;

import java.util.ArrayList;

public abstract class DiscoverServiceStub extends Binder implements DiscoverService {
    @Override
    public IBinder asBinder() {
        return this;
    }

    public DiscoverServiceStub() {
        // Attaching the descriptor makes queryLocalInterface return this object, so in-process
        // clients call it directly instead of going through parcels.
        attachInterface(this, "com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
    }

    /**
     * Returns null for a null Binder, so callers must check the result before use.
     */
    public static DiscoverService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
        if (queryLocalInterface != null && (queryLocalInterface instanceof DiscoverService)) {
            return (DiscoverService) queryLocalInterface;
        }
        return new DiscoverServiceProxy(iBinder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        ParcelService unregisteredService = null;
        ParcelService parcelService;
        switch (code) {
            case 1:
                data.enforceInterface("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
                // The int is read before the Binder because Java evaluates arguments left to
                // right, which matches the order DiscoverServiceProxy wrote them; a null Binder
                // becomes a null callback.
                int registerCallback = registerCallback(data.readInt(), DiscoverCallbackProxy.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(registerCallback);
                return true;
            case 2:
                data.enforceInterface("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
                // Code 2 carries just the int argument and returns just the int state.
                int state = getState(data.readInt());
                reply.writeNoException();
                reply.writeInt(state);
                return true;
            case 3:
                data.enforceInterface("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
                int startDiscovery = startDiscovery(data.readInt(), data.readString());
                reply.writeNoException();
                reply.writeInt(startDiscovery);
                return true;
            case 4:
                data.enforceInterface("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
                int stopDiscovery = stopDiscovery(data.readInt(), data.readString());
                reply.writeNoException();
                reply.writeInt(stopDiscovery);
                return true;
            case 5:
                data.enforceInterface("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
                String readString = data.readString();
                // The subclass fills a fresh empty list, which is written after the int so the
                // client's readTypedList sees the result code first.
                ArrayList arrayList = new ArrayList();
                int deviceList = getDeviceList(readString, arrayList);
                reply.writeNoException();
                reply.writeInt(deviceList);
                reply.writeTypedList(arrayList);
                return true;
            case 6:
                data.enforceInterface("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
                int removeDevice = removeDevice(data.readInt(), data.readString());
                reply.writeNoException();
                reply.writeInt(removeDevice);
                return true;
            case 7:
                data.enforceInterface("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
                int updateDevice = updateDevice(data.readInt(), data.readString());
                reply.writeNoException();
                reply.writeInt(updateDevice);
                return true;
            case 8:
                data.enforceInterface("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
                // The int argument must be read into a local before the presence flag; otherwise
                // the flag would be consumed as the argument.
                int registerArg = data.readInt();
                // A zero flag means no service fields follow, and the subclass receives null.
                if (data.readInt() != 0) {
                    parcelService = (ParcelService) ParcelService.CREATOR.createFromParcel(data);
                } else {
                    parcelService = null;
                }
                int registerService = registerService(registerArg, parcelService);
                reply.writeNoException();
                reply.writeInt(registerService);
                return true;
            case 9:
                data.enforceInterface("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
                int unregisterArg = data.readInt();
                // Same flag handling as code 8; unregisteredService keeps its null default when
                // the flag is zero.
                if (data.readInt() != 0) {
                    unregisteredService = (ParcelService) ParcelService.CREATOR.createFromParcel(data);
                }
                int unregisterService = unregisterService(unregisterArg, unregisteredService);
                reply.writeNoException();
                reply.writeInt(unregisterService);
                return true;
            default:
                // Interface transaction: reply with the descriptor
                if (code == 1598968902) {
                    reply.writeString("com.xiaomi.milink.discover.aidl.IUDTDiscoverService");
                    return true;
                }
                // Other codes fall through to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
