/*
 * Declares the fourteen operations a client can call on the transmit service, each returning an
 * int. TransmitServiceStub maps transaction codes 1 to 14 onto these methods. registerCallback
 * takes a TransmitCallback that the implementation can later call through codes 1 to 7.
 */
package com.xiaomi.milink.transmit.ipc;

import android.os.IInterface;

public abstract interface TransmitService
  extends IInterface
{
  public abstract int close(int paramInt);

  public abstract int connect(int paramInt);

  public abstract int disconnect(int paramInt);

  public abstract int getState(int paramInt);

  public abstract int pause(int paramInt);

  public abstract int resume(int paramInt);

  /**
   * The callback is a local object or a TransmitCallbackProxy, depending on where its binder
   * lives.
   */
  public abstract int registerCallback(int paramInt, TransmitCallback paramTransmitCallback);

  public abstract int sendBytes(int paramInt1, int paramInt2, byte[] paramArrayOfByte, int paramInt3);

  public abstract int setActive(int paramInt1, int paramInt2, int paramInt3, int paramInt4,
                                boolean paramBoolean);

  public abstract int setEnabled(int paramInt1, int paramInt2, int paramInt3, int paramInt4,
                                 boolean paramBoolean);

  public abstract int startTransfer(int paramInt1, int paramInt2, int paramInt3, int paramInt4);

  public abstract int sendRange(int paramInt1, int paramInt2, int paramInt3, int paramInt4,
                                int paramInt5);

  public abstract int sendPacket(int paramInt1, int paramInt2, int paramInt3, int paramInt4,
                                 byte[] paramArrayOfByte);

  public abstract int receivePacket(int paramInt1, int paramInt2, int paramInt3, int paramInt4,
                                    byte[] paramArrayOfByte);
}
