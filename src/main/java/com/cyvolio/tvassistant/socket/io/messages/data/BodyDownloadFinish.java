/*
 * Serializable body reporting a finished download. It holds an integer result, a file path, the
 * app's package name and a free-form extra string, all set by the constructor and each replaceable
 * by its setter.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import java.io.Serializable;

public class BodyDownloadFinish implements Serializable {

	private static final long serialVersionUID = 1L;
	private int result;
	private String path;
	private String packageName;//应用包名
	private String appInfo;

	public BodyDownloadFinish(int result, String path,String packageName,String appInfo){
		this.result = result;
		this.path = path;
		this.packageName = packageName;
		this.appInfo = appInfo;
	}

	public String getAppInfo() {
		return appInfo;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPath() {
		return path;
	}

	public int getResult() {
		return result;
	}

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * packageName is not printed, so log output identifies the download only by its path and extra
	 * string.
	 */
	@Override
	public String toString() {
		return "BodyDownloadFinish{" + "result=" + result + ", path='" + path
				+ '\'' + ", appInfo='" + appInfo + '\'' + '}';
	}
}
