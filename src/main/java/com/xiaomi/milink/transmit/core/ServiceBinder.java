/*
 * Implements the IPC service stub by forwarding calls to the owning service's TransmitManager.
 * Each stub method maps to the manager call in its body, not to one of the same name. Three
 * methods manage staging buffers in the service's map: close allocates one, sendBytes copies into
 * it, and sendRange removes it and sends it as a stream.
 */
package com.xiaomi.milink.transmit.core;

import com.xiaomi.milink.transmit.ipc.TransmitCallback;
import com.xiaomi.milink.transmit.ipc.TransmitServiceStub;

public class ServiceBinder extends TransmitServiceStub {
	final UDTTransmitService	service;

	public ServiceBinder(UDTTransmitService service) {
		this.service = service;
	}

	@Override
	public int close(int id) {
		// Allocates a zeroed buffer of id bytes, stores it under the next buffer id and returns
		// that id. bufferLock keeps the increment and the put together, and a negative size throws
		// NegativeArraySizeException.
		synchronized (service.bufferLock) {
			service.buffers.put(++service.bufferId, new byte[id]);
			return service.bufferId;
		}
	}

	@Override
	public int disconnect(int id) {
		return service.engine.stopTcpServer(id);
	}

	@Override
	public int connect(int id) {
		return service.engine.startTcpServer(id);
	}

	@Override
	public int pause(int id) {
		return service.engine.startUdpServer(id);
	}

	@Override
	public int sendBytes(int id, int offset, byte[] data, int len) {
		// Copies len bytes from the start of data into the buffer at offset. Returns -1 for an
		// unknown id or when the range would run past the buffer's end. This runs without
		// bufferLock.
		byte[] buf = (byte[]) service.buffers.get(id);
		if (buf != null && buf.length >= offset + len) {
			System.arraycopy(data, 0, buf, offset, len);
			return 0;
		}
		return -1;
	}

	@Override
	public int getState(int id) {
		return service.engine.removeCallback(id);
	}

	@Override
	public int registerCallback(int id, TransmitCallback cb) {
		return service.engine.registerCallback(id, cb);
	}

	@Override
	public int sendPacket(int appid, int addr, int port, int tag, byte[] buffer) {
		return service.engine.sendData(appid, addr, port, tag, buffer);
	}

	@Override
	public int receivePacket(int appid, int addr, int port, int tag, byte[] buffer) {
		return service.engine.sendUdp(appid, addr, port, tag, buffer);
	}

	@Override
	public int resume(int id) {
		return service.engine.stopUdpServer(id);
	}

	@Override
	public int sendRange(int appid, int addr, int port, int tag, int id) {
		// The buffer is removed as it is sent, so each staged buffer goes out at most once; an
		// unknown id passes null to sendStream.
		return service.engine.sendStream(appid, addr, port, tag, (byte[]) service.buffers.remove(id));
	}

	@Override
	public int setActive(int appid, int addr, int port, int tag, boolean start) {
		return service.engine.closeConnection(appid, addr, port, tag, start);
	}

	@Override
	public int setEnabled(int appid, int addr, int port, int tag, boolean start) {
		return service.engine.openConnection(appid, addr, port, tag, start);
	}

	@Override
	public int startTransfer(int appid, int addr, int port, int tag) {
		return service.engine.getConnectionState(appid, addr, port, tag);
	}

}
