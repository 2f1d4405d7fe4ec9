package com.cyvolio.common.lixian.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One packet of the offline-download protocol: a 14-byte little-endian header (int32
 * header_version, int32 header_seq, int32 header_len = body length, int16 header_cmdid) and the
 * body. A reply carries the command of its request with 0x80 added.
 */
public class Packet {
	public static final int HEADER_SIZE = 14;
	private static final int VERSION = 1;
	private static int nextSeq = 1;

	private final Header header = new Header();
	private byte[] body = new byte[0];

	public Packet() {
	}

	public Packet(short cmd) {
		header.values.put("header_version", VERSION);
		header.values.put("header_seq", nextSeq());
		header.values.put("header_cmdid", cmd);
	}

	private static synchronized int nextSeq() {
		return nextSeq++;
	}

	public void setBody(byte[] body) {
		this.body = body == null ? new byte[0] : body;
	}

	public byte[] getBody() {
		return body;
	}

	public Header getHeader() {
		return header;
	}

	public byte[] build() {
		ByteBuffer out = ByteBuffer.allocate(HEADER_SIZE + body.length).order(ByteOrder.LITTLE_ENDIAN);
		out.putInt(((Number) header.getValue("header_version")).intValue());
		out.putInt(((Number) header.getValue("header_seq")).intValue());
		out.putInt(body.length);
		out.putShort(((Number) header.getValue("header_cmdid")).shortValue());
		out.put(body);
		return out.array();
	}

	public byte[] encode() {
		return build();
	}

	/**
	 * False when data is shorter than the header, or its length does not match the header's.
	 */
	public boolean parse(byte[] data) {
		if (data == null || data.length < HEADER_SIZE) {
			return false;
		}
		ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		int version = in.getInt();
		int seq = in.getInt();
		int length = in.getInt();
		short cmd = in.getShort();
		if (length != data.length - HEADER_SIZE) {
			return false;
		}
		header.values.put("header_version", version);
		header.values.put("header_seq", seq);
		header.values.put("header_len", length);
		header.values.put("header_cmdid", cmd & 0xffff);
		body = new byte[length];
		in.get(body);
		return true;
	}

	public static class Header {
		final Map<String, Object> values = new LinkedHashMap<String, Object>();

		/** The value of a header field by name, e.g. "header_cmdid"; null when unset. */
		public Object getValue(String name) {
			return values.get(name);
		}
	}
}
