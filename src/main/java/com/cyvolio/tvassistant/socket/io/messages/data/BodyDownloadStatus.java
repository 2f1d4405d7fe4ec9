/*
 * Body shared by the download-response and download-start messages. It holds an integer result
 * together with the package name, download URL and extra info string that identify which download
 * it refers to. Every field is set by the constructor and has its own getter and setter. toString
 * prints all four, with strings in single quotes.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import java.io.Serializable;

public class BodyDownloadStatus implements Serializable {
	
	private static final long serialVersionUID = -3864658010224547054L;
	private int result;
	private String packageName;//应用包名
	private String downloadUrl;
	private String appInfo;//其它信息
	
	public BodyDownloadStatus(int result, String packageName, String downloadUrl,
			String appInfo) {
		this.result = result;
		this.packageName = packageName;
		this.downloadUrl = downloadUrl;
		this.appInfo = appInfo;
	}
	public String getAppInfo() {
		return appInfo;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public String getPackageName() {
		return packageName;
	}
	public int getResult() {
		return result;
	}
	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setResult(int result) {
		this.result = result;
	}
	
	@Override
	public String toString() {
		return "BodyDownloadStatus{" + "result=" + result + ", packageName='"
				+ packageName + '\'' + ", downloadUrl='" + downloadUrl + '\''
				+ ", appInfo='" + appInfo + '\'' + '}';
	}
}
