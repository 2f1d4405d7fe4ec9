/*
 * Serializable holder pairing a package name with an integer version code; with no declared
 * constructor, both stay null and 0 until the setters run.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import java.io.Serializable;

public class AppInfo implements Serializable {

	private static final long serialVersionUID = 3168443893666551189L;
	private String pkgName;
	private int versionCode;
	
	public String getPkgName() {
		return pkgName;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	@Override
	public String toString() {
		return "AppInfo{pkgName=" + pkgName + ", versionCode=" + versionCode
				+ "}";
	}
	
	
}
