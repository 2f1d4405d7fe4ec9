/*
 * Decodes byte arrays as UTF-8 text using commons-codec's Charsets constant, returning null for
 * null input.
 */
package com.cyvolio.tvassistant.core.adb.protocol;

import java.nio.charset.Charset;

public class ByteStrings {

	public static String toUtf8String(byte[] bytes) {
		return decodeString(bytes, org.apache.commons.codec.Charsets.UTF_8);
	}

	private static String decodeString(byte[] bytes, Charset charset) {
		return bytes == null ? null : new String(bytes, charset);
	}
}
