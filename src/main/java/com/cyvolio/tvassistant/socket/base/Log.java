/*
 * Declares severity levels from PRINT to DEBUG5 and keeps a private default level of DEBUG.
 */
package com.cyvolio.tvassistant.socket.base;

public class Log {

	public enum Level {

		PRINT,
		FATAL,
		ERROR,
		WARNING,
		NOTE,
		INFO,
		DEBUG,
		DEBUG1,
		DEBUG2,
		DEBUG3,
		DEBUG4,
		DEBUG5
	}

	private static Level level = Level.DEBUG;
	private static Object lock = new Object();
}
