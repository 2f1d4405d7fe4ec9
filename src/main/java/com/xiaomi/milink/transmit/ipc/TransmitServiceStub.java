/*
 * Server-side base for the transmit service. A subclass implements the TransmitService methods,
 * and onTransact decodes each request, calls the matching method and writes back its int after the
 * no-exception header. Codes map as follows: 1 registerCallback, 2 getState, 3 connect, 4
 * disconnect, 5 pause, 6 resume, 7 setEnabled, 8 setActive, 9 close, 10 sendBytes, 11 sendPacket,
 * 12 sendRange, 13 receivePacket, 14 startTransfer.
 */
package com.xiaomi.milink.transmit.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TransmitServiceStub extends Binder
  implements TransmitService
{
  public TransmitServiceStub()
  {
    // attachInterface makes queryLocalInterface on this binder return this object for the
    // IUDTTransmitService descriptor, so callers in the same process can reach it without parcels.
    attachInterface(this, "com.xiaomi.milink.transmit.aidl.IUDTTransmitService");
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    // Locals shared by several cases; in each case that calls a method, n holds the result that is
    // written back.
    int k1, j1, i1, m1, n;
    switch (paramInt1)
    {
    default:
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    case 1598968902:
      paramParcel2.writeString("com.xiaomi.milink.transmit.aidl.IUDTTransmitService");

      return true;
    case 1:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitService");

      int k = paramParcel1.readInt();

      // The callback arrives as a strong binder and becomes a local TransmitCallback or a proxy; a
      // null binder gives a null callback.
      TransmitCallback callback = TransmitCallbackStub.asInterface(paramParcel1.readStrongBinder());

      n = registerCallback(k, callback);

      paramParcel2.writeNoException();

      // Every method's reply has the same layout: the no-exception header, then one int.
      paramParcel2.writeInt(n);

      return true;
    case 2:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitService");

      n = getState(paramParcel1.readInt());

      paramParcel2.writeNoException();

      paramParcel2.writeInt(n);

      return true;
    case 3:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitService");

      n = connect(paramParcel1.readInt());

      paramParcel2.writeNoException();

      paramParcel2.writeInt(n);

      return true;
    case 4:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitService");

      n = disconnect(paramParcel1.readInt());

      paramParcel2.writeNoException();

      paramParcel2.writeInt(n);

      return true;
    case 5:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitService");

      n = pause(paramParcel1.readInt());

      paramParcel2.writeNoException();

      paramParcel2.writeInt(n);

      return true;
    case 6:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitService");

      n = resume(paramParcel1.readInt());

      paramParcel2.writeNoException();

      paramParcel2.writeInt(n);

      return true;
    case 7:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitService");

      k1 = paramParcel1.readInt();

      j1 = paramParcel1.readInt();

      i1 = paramParcel1.readInt();

      m1 = paramParcel1.readInt();

      // Any nonzero int counts as true, as in the callback stub.
      boolean paramBoolean2 = 0 != paramParcel1.readInt();

      n = setEnabled(k1, j1, i1, m1, paramBoolean2);

      paramParcel2.writeNoException();

      paramParcel2.writeInt(n);

      return true;
    case 8:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitService");

      k1 = paramParcel1.readInt();

      j1 = paramParcel1.readInt();

      i1 = paramParcel1.readInt();

      m1 = paramParcel1.readInt();

      boolean paramBoolean4 = 0 != paramParcel1.readInt();

      n = setActive(k1, j1, i1, m1, paramBoolean4);

      paramParcel2.writeNoException();

      paramParcel2.writeInt(n);

      return true;
    case 9:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitService");

      n = close(paramParcel1.readInt());

      paramParcel2.writeNoException();

      paramParcel2.writeInt(n);

      return true;
    case 10:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitService");

      k1 = paramParcel1.readInt();

      j1 = paramParcel1.readInt();

      // sendBytes is the only call with its array between ints (int, int, bytes, int). Reading in
      // any other order than the sender wrote would shift every later field.
      byte[] arrayOfByte = paramParcel1.createByteArray();

      i1 = paramParcel1.readInt();

      n = sendBytes(k1, j1, arrayOfByte, i1);

      paramParcel2.writeNoException();

      paramParcel2.writeInt(n);

      return true;
    case 11:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitService");

      k1 = paramParcel1.readInt();

      j1 = paramParcel1.readInt();

      i1 = paramParcel1.readInt();

      m1 = paramParcel1.readInt();

      // sendPacket and receivePacket both read four ints followed by the array.
      byte[] arrayOfByte3 = paramParcel1.createByteArray();

      n = sendPacket(k1, j1, i1, m1, arrayOfByte3);

      paramParcel2.writeNoException();

      paramParcel2.writeInt(n);

      return true;
    case 12:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitService");

      k1 = paramParcel1.readInt();

      j1 = paramParcel1.readInt();

      i1 = paramParcel1.readInt();

      m1 = paramParcel1.readInt();

      int i2 = paramParcel1.readInt();

      n = sendRange(k1, j1, i1, m1, i2);

      paramParcel2.writeNoException();

      paramParcel2.writeInt(n);

      return true;
    case 13:
      paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitService");

      k1 = paramParcel1.readInt();

      j1 = paramParcel1.readInt();

      i1 = paramParcel1.readInt();

      m1 = paramParcel1.readInt();

      byte[] arrayOfByte2 = paramParcel1.createByteArray();

      // Only n goes into the reply; the array is the copy read from the request, so anything
      // receivePacket stores in it stays in this process.
      n = receivePacket(k1, j1, i1, m1, arrayOfByte2);

      paramParcel2.writeNoException();

      paramParcel2.writeInt(n);

      return true;
    // Code 14 leaves the switch and runs the block below; every other case returns inside it.
    case 14:
    }paramParcel1.enforceInterface("com.xiaomi.milink.transmit.aidl.IUDTTransmitService");

    k1 = paramParcel1.readInt();

    j1 = paramParcel1.readInt();

    i1 = paramParcel1.readInt();

    m1 = paramParcel1.readInt();

    n = startTransfer(k1, j1, i1, m1);

    paramParcel2.writeNoException();

    paramParcel2.writeInt(n);

    return true;
  }
}
