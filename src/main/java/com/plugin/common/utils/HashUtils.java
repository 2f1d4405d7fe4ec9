/*
 * Returns HashUtil.hash unchanged, which is the MD5 hex of the text.
 */
package com.plugin.common.utils;

public class HashUtils {

	public static String hash(String text) {
		return HashUtil.hash(text);
	}
}
