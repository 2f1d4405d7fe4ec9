package com.cyvolio.tvassistant.core.adb.protocol;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One ADB transport over a TCP socket. Nothing goes on the wire until waitForConnect, which sends
 * CNXN and starts the reader, so listeners set before it see every event. MessageReader answers
 * AUTH with the signer and fills maxPayload (the peer's max payload), model and connected.
 */
public class AdbConnection implements Closeable {

	final Socket socket;
	InputStream input;
	OutputStream output;
	Thread thread;
	String address;
	final Map<Integer, AdbStream> streams = new ConcurrentHashMap<Integer, AdbStream>();
	final AtomicReference<StreamListener> listenerRef = new AtomicReference<StreamListener>();
	int maxPayload;
	String model;
	boolean connected;
	boolean authSent;
	AdbKeyPair signer;
	boolean readerRunning;
	AdbConnectionListener connectionListener;

	private int lastLocalId = 0;

	private AdbConnection(Socket socket, AdbKeyPair signer) throws IOException {
		this.socket = socket;
		this.signer = signer;
		this.input = socket.getInputStream();
		this.output = socket.getOutputStream();
		this.address = socket.getInetAddress().getHostAddress();
	}

	public static AdbConnection create(Socket socket, AdbKeyPair keyPair) throws IOException {
		return new AdbConnection(socket, keyPair);
	}

	/**
	 * Sends CNXN on the first call, then waits until the peer's CNXN arrives. Throws when the
	 * reader ends first or the time runs out.
	 */
	public void waitForConnect(long timeoutMillis) throws IOException, InterruptedException {
		synchronized (this) {
			if (!readerRunning && !connected) {
				readerRunning = true;
				thread = new Thread(new MessageReader(this, this), "adb-" + address);
				output.write(AdbMessages.connectMessage());
				output.flush();
				thread.start();
			}
			long end = System.currentTimeMillis() + timeoutMillis;
			while (!connected && readerRunning) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					break;
				}
				wait(left);
			}
			if (!connected) {
				throw new IOException("ADB connect to " + address + " failed");
			}
		}
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Opens a stream to dest ("shell:cmd", "sync:") and waits for the peer's first OKAY, which also
	 * lets the first write through. A CLSE before any OKAY means the peer refused.
	 */
	public AdbStream open(String dest) throws IOException, InterruptedException {
		if (!connected) {
			throw new IllegalStateException("Not connected");
		}
		int localId;
		synchronized (this) {
			localId = ++lastLocalId;
		}
		AdbStream stream = new AdbStream(this, localId);
		streams.put(localId, stream);
		synchronized (stream) {
			output.write(AdbMessages.openMessage(localId, dest));
			output.flush();
			while (stream.getRemoteId() == 0 && !stream.isClosed()) {
				stream.wait();
			}
		}
		// A short command's OKAY, output and CLSE may all arrive before this thread wakes: only a
		// stream closed without an OKAY was refused.
		if (stream.getRemoteId() == 0) {
			streams.remove(localId);
			throw new IOException("Stream open refused: " + dest);
		}
		return stream;
	}

	public String getIp() {
		return address;
	}

	public String getDeviceName() {
		return model;
	}

	public int getMaxPayloadSize() {
		return maxPayload > 0 ? maxPayload : AdbMessages.MAX_PAYLOAD;
	}

	public void setStreamListener(StreamListener listener) {
		listenerRef.set(listener);
	}

	public void setConnectionListener(AdbConnectionListener listener) {
		this.connectionListener = listener;
	}

	/**
	 * Called by the reader when it stops: closes the socket and wakes every stream.
	 */
	void disconnect() {
		connected = false;
		for (AdbStream stream : streams.values()) {
			stream.markClosed();
		}
		streams.clear();
		try {
			socket.close();
		} catch (IOException ignore) {
		}
	}

	@Override
	public void close() throws IOException {
		if (thread != null) {
			thread.interrupt();
		}
		synchronized (this) {
			disconnect();
			notifyAll();
		}
	}
}
