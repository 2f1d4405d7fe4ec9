/*
 * Lists the discovery operations a client can request over Binder, each returning an int result;
 * getDeviceList also fills the caller's list with devices. Transaction codes and marshalling live
 * in DiscoverServiceStub and DiscoverServiceProxy, and callbacks are registered as
 * DiscoverCallback.
 */
package com.xiaomi.milink.discover.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.evlerio.airkan.common.aidl.ParcelService;

import java.util.List;

public interface DiscoverService extends IInterface {
    int getDeviceList(String str, List list) throws RemoteException;

    int getState(int i) throws RemoteException;

    int registerCallback(int i, DiscoverCallback discoverCallback) throws RemoteException;

    int registerService(int i, ParcelService parcelService) throws RemoteException;

    int removeDevice(int i, String str) throws RemoteException;

    int startDiscovery(int i, String str) throws RemoteException;

    int stopDiscovery(int i, String str) throws RemoteException;

    int unregisterService(int i, ParcelService parcelService) throws RemoteException;

    int updateDevice(int i, String str) throws RemoteException;
}
