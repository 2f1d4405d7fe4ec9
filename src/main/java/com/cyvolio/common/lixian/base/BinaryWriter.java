/*
 * Builds a packet body in an in-memory stream. Each put appends to it, and getBytes returns a copy
 * of everything written so far.
 */
package com.cyvolio.common.lixian.base;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the offline-download packet bodies in the layout BinaryReader reads: little-endian
 * integers, strings as an int32 length and their UTF-8 bytes.
 */
public class BinaryWriter {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public void put(String value) throws IOException {
		// A null string is written like an empty one, as length 0 with no bytes.
		byte[] data = value == null ? new byte[0] : value.getBytes("UTF-8");
		put(data.length);
		out.write(data);
	}

	public void put(long value) throws IOException {
		// Eight little-endian bytes: 1L is written as 01 00 00 00 00 00 00 00.
		out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
	}

	public void put(int value) throws IOException {
		out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
	}

	public void putShort(int value) throws IOException {
		// Only the low 16 bits of value are kept, so 0x12345 is written as 45 23.
		out.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) value).array());
	}

	public void flush() throws IOException {
		out.flush();
	}

	public byte[] getBytes() {
		return out.toByteArray();
	}

	public byte[] toBytes() {
		return getBytes();
	}

	public void close() throws IOException {
		out.close();
	}
}
