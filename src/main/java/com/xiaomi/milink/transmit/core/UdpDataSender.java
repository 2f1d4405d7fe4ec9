/*
 * Sends UDP datagrams from a dedicated looper thread. run() opens an unbound DatagramSocket and
 * creates the Handler; send() loads the data into a DataPacket, converts the int address and posts
 * a UdpSendTask, which calls socket.send on the looper thread. Because of that handoff, send()
 * returns before the datagram is actually sent.
 */
package com.xiaomi.milink.transmit.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.milink.udt.util.UdtSettings;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;

public class UdpDataSender implements Runnable {
	static final String TAG = UdpDataSender.class.getName();

	private volatile AtomicBoolean running = new AtomicBoolean(false);
	private Handler handler;

	public UdpDataSender() {
		this.running.set(true);
	}

	DatagramSocket socket;
	/**
	 * The packet is loaded with the fourth argument first and the first argument second, which is
	 * the manager's dstAppId and then its srcAppId. Only one datagram, carrying the first chunk,
	 * is posted per call. The result is 0 once the load succeeds and the address converts, even if
	 * no chunk was posted, and -1 otherwise.
	 */
	public synchronized int send(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4, byte[] paramArrayOfByte) {
		int i = 0;
		int j = -1;

		DataPacket localUDTBuffer = new DataPacket(false);
		if ((this.running.get())
				&& (localUDTBuffer.load(paramInt4, paramInt1, paramArrayOfByte))) {

			InetAddress localInetAddress = UdtSettings.intToInetAddress(paramInt2);

			if (localInetAddress != null) {

				if (this.running.get()) {

					if (localUDTBuffer.nextChunk()) {

						byte[] payload = localUDTBuffer.getPayload();
						int chunkSize = localUDTBuffer.getChunkSize();
						
						DatagramPacket localDatagramPacket = new DatagramPacket(
								payload, 
								chunkSize,
								localInetAddress, 
								paramInt3);
						this.handler.post(new UdpSendTask(this,
								localDatagramPacket));

					}

				}

				i = 1;
			}
		}

		if (i != 0) {
			j = 0;
		}
		return j;

	}

	@Override
	public void run() {
		Looper.prepare();
		this.handler = new Handler(Looper.myLooper());

		try {
			// If the socket cannot be created it stays null and the looper still starts.
			this.socket = new DatagramSocket();
		} catch (Exception localException) {
			Log.e(TAG, "Exception: " + localException.toString());
			localException.printStackTrace();
		}

		Log.i(TAG, "UDTUDPDataSender started");

		Looper.loop();

		Log.i(TAG, "UDTUDPDataSender stopped");
	}
}
