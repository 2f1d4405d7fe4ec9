/*
 * Declares the seven callbacks a transmit service makes into a client, each able to throw
 * RemoteException. TransmitCallbackProxy sends each one with its own transaction code, 1 to 7, and
 * TransmitCallbackStub decodes them. The stub reads the first two ints of onStarted into variables
 * named numberID and appID.
 */
package com.xiaomi.milink.transmit.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface TransmitCallback
  extends IInterface
{
  public abstract void onStarted(int paramInt1, int paramInt2, int paramInt3)
    throws RemoteException;

  public abstract void onStateChanged(int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean)
    throws RemoteException;

  public abstract void onDataReceived(int paramInt1, int paramInt2, int paramInt3, byte[] paramArrayOfByte, int paramInt4)
    throws RemoteException;

  public abstract void onStopped(int paramInt1, int paramInt2, int paramInt3)
    throws RemoteException;

  public abstract void onFlagChanged(int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean)
    throws RemoteException;

  public abstract void onDataSent(int paramInt1, int paramInt2, int paramInt3, byte[] paramArrayOfByte, int paramInt4)
    throws RemoteException;

  public abstract void onDataAvailable(int paramInt1, int paramInt2, int paramInt3, byte[] paramArrayOfByte, int paramInt4)
    throws RemoteException;
}
