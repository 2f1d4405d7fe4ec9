/*
 * Package-private holder for error details: exception names, message and an integer reason.
 */
package com.cyvolio.tvassistant.core.milink.response;

public class ErrorInfo {
	String causeException;

	String exception;

	String message;

	int reason;
}
