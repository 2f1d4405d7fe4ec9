package com.cyvolio.downloadprovider.util;

public class ByteEncoder {

	/**
	 * The bytes as lower-case hex digits, two a byte, safe in a URL.
	 */
	public static String encode(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
