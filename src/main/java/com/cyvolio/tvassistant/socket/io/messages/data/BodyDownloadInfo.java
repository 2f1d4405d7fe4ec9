/*
 * Body of a download request, as carried by DataDownload: the URL to fetch plus the app's package
 * name, display name, version code and an extra info string. The constructor fills every field,
 * and setters let each one be replaced on its own. The class is Serializable with a fixed
 * serialVersionUID of 1.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import java.io.Serializable;

public class BodyDownloadInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String downloadUrl;
	private String packageName;//应用包名
	private String appName;//显示应用名称
	private int versionCode;// 应用版本号
	private String appInfo;//其他信息

	public BodyDownloadInfo(String downloadUrl, String packageName,
			String appName, int versionCode, String appInfo) {
		this.downloadUrl = downloadUrl;
		this.packageName = packageName;
		this.appName = appName;
		this.versionCode = versionCode;
		this.appInfo = appInfo;
	}

	public String getAppInfo() {
		return appInfo;
	}

	public String getAppName() {
		return appName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * appName is left out of the printed form. The other four fields appear, with strings in
	 * single quotes.
	 */
	@Override
	public String toString() {
		return "BodyDownloadInfo{" + "downloadUrl='" + downloadUrl + '\''
				+ ", packageName='" + packageName + '\'' + ", versionCode="
				+ versionCode + ", appInfo='" + appInfo + '\'' + '}';
	}
}
