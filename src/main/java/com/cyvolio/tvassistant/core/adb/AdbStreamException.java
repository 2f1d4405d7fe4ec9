/*
 * Holds a message plus the AdbConnection it concerns, kept in a public field so handlers can reach
 * that connection.
 */
package com.cyvolio.tvassistant.core.adb;

import com.cyvolio.tvassistant.core.adb.protocol.AdbConnection;

public class AdbStreamException extends AbstractAdbStream {
	public AdbConnection stream;

	public AdbStreamException(String msg, AdbConnection stream) {
		super(msg);
		this.stream = stream;
	}
}
