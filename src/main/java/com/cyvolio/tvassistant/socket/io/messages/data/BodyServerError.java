package com.cyvolio.tvassistant.socket.io.messages.data;

import java.io.Serializable;

/**
 * Body of a server error reply: the code the box got from its server, and its text.
 */
public class BodyServerError implements Serializable {

	private static final long serialVersionUID = 1L;
	private int code;
	private String msg;

	@Override
	public String toString() {
		return "BodyServerError{" + "code=" + code + ", msg=" + msg + '}';
	}
}
