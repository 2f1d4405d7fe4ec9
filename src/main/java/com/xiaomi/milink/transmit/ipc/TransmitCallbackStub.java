/*
 * Receiving side of the callback interface. onTransact checks the token, reads the arguments in
 * the order TransmitCallbackProxy writes them, calls the matching abstract method and marks the
 * reply successful. asInterface turns a binder received from elsewhere into a TransmitCallback,
 * using a local object in place of a proxy when one is found.
 */
package com.xiaomi.milink.transmit.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TransmitCallbackStub extends Binder
  implements TransmitCallback
{
  /**
   * Returns null for a null binder. If the binder's local interface is a TransmitCallback, that
   * object is used directly with no parcels; any other binder is wrapped in a
   * TransmitCallbackProxy.
   */
  public static TransmitCallback asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null) {
      return null;
    }

    IInterface localIInterface = paramIBinder.queryLocalInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

    if ((localIInterface != null) && (localIInterface instanceof TransmitCallback)) return (TransmitCallback)localIInterface;

    return new TransmitCallbackProxy(paramIBinder);
  }

  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    switch (paramInt1)
    {
    // Codes not listed here go to Binder.onTransact.
    default:
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    // Replies with the descriptor string alone, without checking a token or writing a no-exception
    // header.
    case 1598968902:
      paramParcel2.writeString("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

      return true;
    case 1:
      // enforceInterface throws SecurityException if the sender wrote a different token, before
      // any argument is read.
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

      int i1 = paramParcel1.readInt();

      int j1 = paramParcel1.readInt();

      int k1 = paramParcel1.readInt();

      // Any nonzero int counts as true, matching the proxy's 1/0 encoding.
      boolean paramBoolean2 = 0 != paramParcel1.readInt();

      onStateChanged(i1, j1, k1, paramBoolean2);

      // This header must come first so that the proxy's readException finds it.
      paramParcel2.writeNoException();

      return true;
    case 2:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

      int i2 = paramParcel1.readInt();

      int j2 = paramParcel1.readInt();

      int k2 = paramParcel1.readInt();

      boolean paramBoolean4 = 0 != paramParcel1.readInt();

      onFlagChanged(i2, j2, k2, paramBoolean4);

      paramParcel2.writeNoException();

      return true;
    case 3:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

      int numberID = paramParcel1.readInt();

      int appID = paramParcel1.readInt();

      int k = paramParcel1.readInt();

      onStarted(numberID, appID, k);

      paramParcel2.writeNoException();

      return true;
    case 4:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

      int i = paramParcel1.readInt();

      int j = paramParcel1.readInt();

      int m = paramParcel1.readInt();

      onStopped(i, j, m);

      paramParcel2.writeNoException();

      return true;
    case 5:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

      int i3 = paramParcel1.readInt();

      int j3 = paramParcel1.readInt();

      int k3 = paramParcel1.readInt();

      // createByteArray returns a new array, or null when the sender wrote a null array.
      byte[] arrayOfByte1 = paramParcel1.createByteArray();

      int l3 = paramParcel1.readInt();

      onDataReceived(i3, j3, k3, arrayOfByte1, l3);

      paramParcel2.writeNoException();

      return true;
    case 6:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

      int i4 = paramParcel1.readInt();

      int j4 = paramParcel1.readInt();

      int k4 = paramParcel1.readInt();

      byte[] arrayOfByte2 = paramParcel1.createByteArray();

      int l4 = paramParcel1.readInt();

      onDataSent(i4, j4, k4, arrayOfByte2, l4);

      paramParcel2.writeNoException();

      return true;
    // Code 7 leaves the switch here and runs the block below; every other case returns inside the
    // switch.
    case 7:
    }paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitCallback");

    int i5 = paramParcel1.readInt();

    int j5 = paramParcel1.readInt();

    int k5 = paramParcel1.readInt();

    byte[] arrayOfByte3 = paramParcel1.createByteArray();

    int l5 = paramParcel1.readInt();

    onDataAvailable(i5, j5, k5, arrayOfByte3, l5);

    paramParcel2.writeNoException();

    return true;
  }
}
