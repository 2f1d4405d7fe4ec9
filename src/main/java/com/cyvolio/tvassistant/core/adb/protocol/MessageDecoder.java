package com.cyvolio.tvassistant.core.adb.protocol;

/**
 * Decodes the given bytes into a string.
 *
 */
public interface MessageDecoder {

	String decode(byte[] bytes);
}
