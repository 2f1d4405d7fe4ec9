/*
 * Serializable body answering an install: an integer result, a message string and the package's
 * name, all set in the constructor. toString prints the strings without quotes, so a null field
 * shows as the bare word null.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import java.io.Serializable;

public class BodyInstallResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private int result;
	private String msg;
	private String packageName;//安装包包名

	public BodyInstallResponse(int result, String msg, String packageName){
		this.result = result;
		this.msg = msg;
		this.packageName = packageName;

	}
	
	public String getMsg() {
		return msg;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getResult() {
		return result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setResult(int result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "BodyInstallResponse{" + "result=" + result + ", msg=" + msg
				+ ", packageName=" + packageName + '}';
	}
}
