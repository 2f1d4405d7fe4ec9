/*
 * Receives UDP datagrams on one port on its own thread, parses each with a single reused
 * DataPacket and forwards the payload, sender address, sender port and app ids to
 * TransmitManager.deliverUdpData. One 256-byte buffer and DatagramPacket are reused for every
 * receive, so a longer datagram is cut to 256 bytes. stop() may be called from another thread: it
 * clears running and closes the socket, which makes the blocking receive throw so the loop can see
 * the flag and exit.
 */
package com.xiaomi.milink.transmit.core;

import android.util.Log;

import com.xiaomi.milink.udt.util.UdtSettings;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.concurrent.atomic.AtomicBoolean;

public class UdpServer implements Runnable {
  private static final String TAG = UdpServer.class.getName();
  private TransmitManager manager;
  private DataPacket parser;
  private int port;
  private volatile AtomicBoolean running = new AtomicBoolean(false);
  private DatagramSocket socket = null;
  private int remoteAddress;
  private int remotePort;
  private DatagramPacket packet = null;
  private byte[] buffer = new byte[256];
  private int srcAppId;
  private int dstAppId;

  public UdpServer(TransmitManager manager, int port) {
    this.manager = manager;
    this.parser = new DataPacket(false);
    this.port = port;
  }

  /**
   * The packet's dst app id goes first and its src app id last, the
   * slot deliverUdpData uses to pick the app callback.
   */
  private void deliverPacket() {
    if (this.manager != null)
      this.manager.deliverUdpData(this.dstAppId, this.remoteAddress, this.remotePort, this.srcAppId, this.parser.getPayload(), this.parser.getChunkSize());
  }

  public void stop()
  {
    Log.i(TAG, "Try to close UDTUDPServer on port " + this.port);
    if (this.running.compareAndSet(true, false)) {
      try {
        this.socket.close();
      } catch (Exception localException) {
        Log.e(TAG, "Exception: " + localException.toString());
      }
      this.socket = null;
      this.packet = null;
      Log.i(TAG, "Close UDTUDPServer success");
    } else {
      Log.i(TAG, "Close UDTUDPServer failed, UDTUDPServer on port " + this.port + " not running");
    }
  }

  @Override
  public void run() {
    try {
      this.socket = new DatagramSocket(this.port);
      this.packet = new DatagramPacket(this.buffer, this.buffer.length);
      // running is set only when the socket opened; otherwise the loop is skipped and the final
      // stop() only logs.
      this.running.set(true);
    } catch (Exception localException1) {
      Log.e(TAG, "Exception: " + localException1.toString());
      localException1.printStackTrace();
    }

    Log.i(TAG, "UDTUDPServer on port " + this.port + " started!");

    while (this.running.get()) {
      try {
        this.socket.receive(this.packet);
      } catch (Exception localException2) {
        Log.e(TAG, "Exception: " + localException2.toString());
        localException2.printStackTrace();
      }
      // After stop() closes the socket, receive throws, and this check ends the loop before the
      // stale packet is handled.
      if (!this.running.get()) {
        Log.i(TAG, "Prepare to exit UDTUDPServer");
        break;
      }

      // the socket is unconnected, so the sender is taken from the received packet
      this.remoteAddress = UdtSettings.inetAddressToInt(this.packet.getAddress());
      this.remotePort = this.packet.getPort();
      // handleData gets the whole backing array, not only the packet.getLength() bytes just
      // received.
      if (!this.parser.handleData(packet.getData())) {
        Log.d(TAG, "Handle UDTUDPPacket failed!");

      }else{
        this.srcAppId = this.parser.getSrcAppId();
        this.dstAppId = this.parser.getDstAppId();
        deliverPacket();
        Log.d(TAG, "Handle UDTUDPPacket success");

      }
    }
    Log.i(TAG, "UDTUDPServer on port " + this.port + " stopped");
    // The loop exits only with running false, so this call finds the flag already cleared and only
    // logs.
    stop();
  }
}
