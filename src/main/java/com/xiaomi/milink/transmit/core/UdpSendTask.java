/*
 * Runs on UdpDataSender's looper thread and sends one prepared datagram through the sender's
 * socket; a failure is logged and the packet dropped, with no retry.
 */
package com.xiaomi.milink.transmit.core;

import android.util.Log;

import java.net.DatagramPacket;

class UdpSendTask
  implements Runnable
{
  final UdpDataSender sender;
  private final DatagramPacket packet;

  UdpSendTask(UdpDataSender paramUDTUDPDataSender, DatagramPacket paramDatagramPacket) {
    this.sender = paramUDTUDPDataSender;
    this.packet = paramDatagramPacket;
  }

  @Override
  public void run() {
    try {
      this.sender.socket.send(this.packet);
    } catch (Exception localException) {
      Log.e(UdpDataSender.TAG, "Exception: " + localException.toString());
      localException.printStackTrace(); 
    }
  }
}
