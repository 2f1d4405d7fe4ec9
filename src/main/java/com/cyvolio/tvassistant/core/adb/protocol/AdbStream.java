/*
 * One logical ADB stream multiplexed over an AdbConnection. It is identified by its local id and
 * by the remote id learned from the device's OKAY. Writing is gated by a ready flag: write
 * consumes it and blocks until the reader thread's setReady and notify grant the next send, so
 * only one WRTE goes out per OKAY. Incoming payloads go into a queue whose monitor wakes waiting
 * readers. markClosed wakes both writers and queue waiters.
 */
package com.cyvolio.tvassistant.core.adb.protocol;

import java.io.Closeable;
import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdbStream implements Closeable {
	private int remoteId;
	private int localId;
	private Queue<byte[]> queue;
	private AtomicBoolean ready; // can only write when ready
	private boolean closed; // once closed, never opens again
	private AdbConnection connection;

	public AdbStream(AdbConnection connection, int localId) {
		this.connection = connection;
		this.localId = localId;
		this.queue = new ConcurrentLinkedQueue<byte[]>();
		this.ready = new AtomicBoolean(false);
		this.closed = false;
	}

	/**
	 * Acknowledges a received WRTE; MessageReader calls it right after enqueueing the payload.
	 */
	void sendOkay() throws IOException {
		byte[] msg = AdbMessages.okayMessage(localId, remoteId);
		connection.output.write(msg);
		connection.output.flush();
	}

	void setRemoteId(int remoteId) {
		this.remoteId = remoteId;
	}

	void enqueue(byte[] data) {
		synchronized (queue) {
			queue.add(data);
			queue.notifyAll();
		}
	}

	public void write(byte[] payload, boolean flush) throws IOException, InterruptedException {
		synchronized (this) {
			// compareAndSet takes the single ready permit; the loop rechecks after each wake-up,
			// so only a granted permit or a close lets it leave.
			while (!closed &&
			       !ready.compareAndSet(true, false)) {
				wait();
			}
			if (closed) {
				throw new IOException("Stream closed");
			}
		}
		// The send happens outside the monitor, so the reader thread can still lock this stream to
		// handle incoming messages during a slow write.
		byte[] msg = AdbMessages.writeMessage(localId, remoteId, payload);
		connection.output.write(msg);
		if (flush) {
			connection.output.flush();
		}
	}

	void setReady() {
		ready.set(true);
	}

	public void writeData(byte[] payload) throws IOException, InterruptedException {
		write(payload, true);
	}

	/**
	 * Called by close() and by the reader on CLSE; waiters on both monitors are woken so blocked
	 * writers and readers notice the close.
	 */
	void markClosed() {
		// notify writers
		closed = true;
		synchronized (this) {
			notifyAll();
		}
		// notify readers
		synchronized (queue) {
			queue.notifyAll();
		}
	}

	@Override
	public void close() throws IOException {
		// The check and markClosed share the monitor, so only the first close sends CLSE and later
		// calls return without writing.
		synchronized (this) {
			if (closed) {
				return;
			}
			markClosed();
		}
		byte[] msg = AdbMessages.closeMessage(localId, remoteId);
		connection.output.write(msg);
		connection.output.flush();
	}

	public boolean isClosed() {
		return closed;
	}

	public int getRemoteId() {
		return remoteId;
	}
}
