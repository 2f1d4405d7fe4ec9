package com.cyvolio.common.codec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

/**
 * Turns the bodies of the cloud replies into text: UTF-8, or GB18030 for bytes that are not
 * UTF-8, without the white space around it.
 */
public class ByteCodec {

	public static String decode(String text) {
		return text.trim();
	}

	public static String decode(byte[] data) throws IOException {
		return decode(new String(data, isUtf8(data) ? "UTF-8" : "GB18030"));
	}

	/**
	 * Strict UTF-8: bytes that are not UTF-8 throw a CharacterCodingException.
	 */
	public static String decodeAlt(byte[] data) throws IOException {
		return decode(strictUtf8(data));
	}

	public static boolean isUtf8(byte[] data) {
		try {
			strictUtf8(data);
			return true;
		} catch (CharacterCodingException e) {
			return false;
		}
	}

	private static String strictUtf8(byte[] data) throws CharacterCodingException {
		return Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
				.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(data)).toString();
	}
}
