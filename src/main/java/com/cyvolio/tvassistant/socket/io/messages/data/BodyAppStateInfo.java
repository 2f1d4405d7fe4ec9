/*
 * Serializable record of one app's state, held in arrays by DataAppStateInfoRespone. It stores the
 * package name, app name and version code, a numeric status, a float progress, a local file path
 * and a free-form extra string. The constructor sets all seven fields together. Every field has a
 * getter, and every field except the app name has a setter.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import java.io.Serializable;

public class BodyAppStateInfo implements Serializable {

	private static final long serialVersionUID = -6489188721454995697L;

	/**
	 * The four status codes run 1 to 4 in the order their names give. Neither the constructor nor
	 * setStatus checks that status holds one of them, so any int passes through.
	 */
	public static final int STATUS_WAIT_DOWNLOAD = 1;
	public static final int STATUS_START_DOWNLOAD = 2;
	public static final int STATUS_DOWNLOADING = 3;
	public static final int STATUS_FINISH_DOWNLOAD = 4;

	private String packageName;// 包名
	private String appName;// 应用名称
	private int versionCode;// 应用版本号
	private int status;// 应用当前状态
	private float progress;// 应用下载进度
	private String localPath;// 文件本地路径
	private String appInfo;// 其他信息

	
	public BodyAppStateInfo(String packageName, String appName, int versionCode, int status,
			float progress, String localPath, String appInfo) {
		this.packageName = packageName;
		this.appName = appName;
		this.versionCode = versionCode;
		this.status = status;
		this.progress = progress;
		this.localPath = localPath;
		this.appInfo = appInfo;
	}

	public String getAppInfo() {
		return appInfo;
	}

	public String getAppName() {
		return appName;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getPackageName() {
		return packageName;
	}

	public float getProgress() {
		return progress;
	}

	public int getStatus() {
		return status;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * appName is left out, so log lines identify the app only by its package name.
	 */
	@Override
	public String toString() {
		return "BodyAppStateInfo{packageName='" + packageName + '\''
				+ ", versionCode=" + versionCode + ", status=" + status
				+ ", progress=" + progress + ", localPath='" + localPath
				+ '\'' + ", appInfo='" + appInfo + '\'' + '}';
	}
}
