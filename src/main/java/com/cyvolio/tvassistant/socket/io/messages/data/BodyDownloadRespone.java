/*
 * Serializable pair of integer codes, result and error, both set by the constructor and
 * replaceable by setters. The class defines no constant values for either code.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import java.io.Serializable;

public class BodyDownloadRespone implements Serializable{

	private static final long serialVersionUID = 1L;
	private int result;
	private int error;
	
	
	public BodyDownloadRespone(int result, int error) {
		this.result = result;
		this.error = error;
	}

	public int getError() {
		return error;
	}


	public int getResult() {
		return result;
	}

	public void setError(int error) {
		this.error = error;
	}


	public void setResult(int result) {
		this.result = result;
	}


	@Override
	public String toString() {
		return "BodyDownloadRespone{" +
				"result=" + result +
				", error=" + error +
				'}';
	}
}
