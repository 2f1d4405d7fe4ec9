/*
 * Subtype of AbstractAdbStream that only hands its message string to the superclass.
 */
package com.cyvolio.tvassistant.core.adb;

public class AdbException extends AbstractAdbStream {

	AdbException(String string) {
		super(string);
	}
}
