package com.plugin.internet.core;

/**
 * A request that could not be built, sent or answered.
 */
public class NetWorkException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetWorkException(String message) {
		super(message);
	}
}
