/*
 * Client side of the callback interface. Each method writes the IUDTTransmitCallback token and its
 * arguments into a pooled Parcel, sends them over the wrapped IBinder with a fixed code, and waits
 * for the reply. Codes and argument order must match TransmitCallbackStub.onTransact:
 * onStateChanged 1, onFlagChanged 2, onStarted 3, onStopped 4, onDataReceived 5, onDataSent 6,
 * onDataAvailable 7.
 */
package com.xiaomi.milink.transmit.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class TransmitCallbackProxy
  implements TransmitCallback
{
  private IBinder remote;

  TransmitCallbackProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }

  @Override
  public void onStarted(int paramInt1, int paramInt2, int paramInt3)
    throws RemoteException
  {
    // Both parcels come from the pool and must go back to it, so they are recycled in finally even
    // when transact throws.
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
      localParcel1.writeInterfaceToken("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

      localParcel1.writeInt(paramInt1);

      localParcel1.writeInt(paramInt2);

      localParcel1.writeInt(paramInt3);

      // Flags 0 makes this a two-way call that blocks until the receiver has run onStarted and
      // replied.
      this.remote.transact(3, localParcel1, localParcel2, 0);

      // Rethrows here any exception the receiver wrote into the reply; with no exception, the
      // reply holds nothing else.
      localParcel2.readException();
    } finally {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void onStateChanged(int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
      localParcel1.writeInterfaceToken("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

      localParcel1.writeInt(paramInt1);

      localParcel1.writeInt(paramInt2);

      localParcel1.writeInt(paramInt3);

      // A boolean travels as int 1 or 0; the stub treats any nonzero value as true.
      localParcel1.writeInt(paramBoolean ? 1 : 0);

      this.remote.transact(1, localParcel1, localParcel2, 0);

      localParcel2.readException();
    } finally {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void onDataReceived(int paramInt1, int paramInt2, int paramInt3, byte[] paramArrayOfByte, int paramInt4)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
      localParcel1.writeInterfaceToken("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

      localParcel1.writeInt(paramInt1);

      localParcel1.writeInt(paramInt2);

      localParcel1.writeInt(paramInt3);

      // writeByteArray writes a length before the bytes; a null array is allowed and arrives as
      // null.
      localParcel1.writeByteArray(paramArrayOfByte);

      localParcel1.writeInt(paramInt4);

      this.remote.transact(5, localParcel1, localParcel2, 0);

      localParcel2.readException();
    } finally {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public IBinder asBinder() {
    // Returns the wrapped binder, so passing this proxy back over binder hands on the original
    // remote object.
    return this.remote;
  }

  @Override
  public void onStopped(int paramInt1, int paramInt2, int paramInt3)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
      localParcel1.writeInterfaceToken("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

      localParcel1.writeInt(paramInt1);

      localParcel1.writeInt(paramInt2);

      localParcel1.writeInt(paramInt3);

      // Code 4 is onStopped on the receiving side.
      this.remote.transact(4, localParcel1, localParcel2, 0);

      localParcel2.readException();
    } finally {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void onFlagChanged(int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
      localParcel1.writeInterfaceToken("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

      localParcel1.writeInt(paramInt1);

      localParcel1.writeInt(paramInt2);

      localParcel1.writeInt(paramInt3);

      localParcel1.writeInt(paramBoolean ? 1 : 0);

      // Code 2 is onFlagChanged; its layout is the same as onStateChanged, so only the code tells
      // them apart.
      this.remote.transact(2, localParcel1, localParcel2, 0);

      localParcel2.readException();
    } finally {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void onDataSent(int paramInt1, int paramInt2, int paramInt3, byte[] paramArrayOfByte, int paramInt4)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
      localParcel1.writeInterfaceToken("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

      localParcel1.writeInt(paramInt1);

      localParcel1.writeInt(paramInt2);

      localParcel1.writeInt(paramInt3);

      localParcel1.writeByteArray(paramArrayOfByte);

      localParcel1.writeInt(paramInt4);

      // Code 6 is onDataSent; onDataReceived and onDataAvailable share this layout under codes 5
      // and 7.
      this.remote.transact(6, localParcel1, localParcel2, 0);

      localParcel2.readException();
    } finally {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void onDataAvailable(int paramInt1, int paramInt2, int paramInt3, byte[] paramArrayOfByte, int paramInt4) throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
      localParcel1.writeInterfaceToken("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

      localParcel1.writeInt(paramInt1);

      localParcel1.writeInt(paramInt2);

      localParcel1.writeInt(paramInt3);

      localParcel1.writeByteArray(paramArrayOfByte);

      localParcel1.writeInt(paramInt4);

      // Code 7 is the case that TransmitCallbackStub handles after its switch block.
      this.remote.transact(7, localParcel1, localParcel2, 0);

      localParcel2.readException();
    } finally {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
