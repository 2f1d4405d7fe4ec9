package com.cyvolio.downloadprovider.log;

public class LogInfo {

	/**
	 * Ends a log line with the thread that wrote it.
	 */
	public static String suffix() {
		return " [" + Thread.currentThread().getName() + "]";
	}
}
