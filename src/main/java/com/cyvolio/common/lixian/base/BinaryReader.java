package com.cyvolio.common.lixian.base;

import java.io.EOFException;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the offline-download packet bodies: little-endian integers, byte strings as an int32
 * length and the bytes, blocks likewise (read as a reader of their own), and lists as an int32
 * count of blocks. Reading past the end throws EOFException.
 */
public class BinaryReader {
	private final byte[] buffer;
	private final ByteBuffer in;

	public BinaryReader(byte[] buffer) {
		this.buffer = buffer == null ? new byte[0] : buffer;
		this.in = ByteBuffer.wrap(this.buffer).order(ByteOrder.LITTLE_ENDIAN);
	}

	public byte readInt8() throws IOException {
		try {
			return in.get();
		} catch (BufferUnderflowException e) {
			throw new EOFException();
		}
	}

	public short readInt16() throws IOException {
		try {
			return in.getShort();
		} catch (BufferUnderflowException e) {
			throw new EOFException();
		}
	}

	public int readInt32() throws IOException {
		try {
			return in.getInt();
		} catch (BufferUnderflowException e) {
			throw new EOFException();
		}
	}

	public long readInt64() throws IOException {
		try {
			return in.getLong();
		} catch (BufferUnderflowException e) {
			throw new EOFException();
		}
	}

	public int nextInt() throws IOException {
		return readInt32();
	}

	public long nextLong() throws IOException {
		return readInt64();
	}

	public byte[] readBytes() throws IOException {
		int length = readInt32();
		if (length < 0 || length > in.remaining()) {
			throw new EOFException("bad length " + length);
		}
		byte[] data = new byte[length];
		in.get(data);
		return data;
	}

	/** A byte string taken byte for byte (ISO-8859-1). */
	public String readString() throws IOException {
		return new String(readBytes(), "ISO-8859-1");
	}

	public String nextRawString() throws IOException {
		return readString();
	}

	/** A byte string in the given charset; an empty charset reads it raw. */
	public String nextString(String charset) throws IOException {
		if (charset == null || charset.length() == 0) {
			return readString();
		}
		return new String(readBytes(), charset);
	}

	public BinaryReader nextBlock() throws IOException {
		return new BinaryReader(readBytes());
	}

	public List<BinaryReader> readList() throws IOException {
		int count = readInt32();
		if (count < 0 || count > in.remaining() / 4) {
			throw new EOFException("bad count " + count);
		}
		List<BinaryReader> list = new ArrayList<BinaryReader>(count);
		for (int i = 0; i < count; i++) {
			list.add(nextBlock());
		}
		return list;
	}

	public List<BinaryReader> nextList() throws IOException {
		return readList();
	}

	/** The whole buffer this reader reads, not only what is left of it. */
	public byte[] getBytes() {
		return buffer;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public void close() throws IOException {
	}
}
