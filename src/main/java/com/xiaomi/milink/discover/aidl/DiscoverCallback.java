/*
 * Defines the two notifications, device found and device lost, that a Binder callback object
 * receives.
 */
package com.xiaomi.milink.discover.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.evlerio.airkan.common.aidl.ParcelDeviceData;

public interface DiscoverCallback extends IInterface {
    void onDeviceFound(ParcelDeviceData parcelDeviceData) throws RemoteException;

    void onDeviceLost(ParcelDeviceData parcelDeviceData) throws RemoteException;
}
