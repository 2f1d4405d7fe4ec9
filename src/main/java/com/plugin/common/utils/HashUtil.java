package com.plugin.common.utils;

/**
 * Keys and signatures: the MD5 hex of the text.
 */
public class HashUtil {

	public static String hash(String text) {
		return Md5Util.md5(text);
	}
}
