package com.cyvolio.downloadprovider.util;

public class StringUtil {

	/**
	 * The first maxLength characters and the suffix, where the text is longer than maxLength.
	 */
	public static String ellipsize(String text, int maxLength, String suffix) {
		if (text == null || text.length() <= maxLength) {
			return text;
		}
		return text.substring(0, maxLength) + suffix;
	}
}
