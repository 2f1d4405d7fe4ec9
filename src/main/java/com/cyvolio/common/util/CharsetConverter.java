package com.cyvolio.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CharsetConverter {

	/**
	 * URL-encodes text in the given charset; null gives "".
	 */
	public static String encode(String text, String charset) {
		if (text == null) {
			return "";
		}
		try {
			return URLEncoder.encode(text, charset);
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * Passes text through the given charset, so it holds only what that charset can carry.
	 */
	public static String convert(String text, String charset) throws UnsupportedEncodingException {
		return new String(text.getBytes(charset), charset);
	}
}
