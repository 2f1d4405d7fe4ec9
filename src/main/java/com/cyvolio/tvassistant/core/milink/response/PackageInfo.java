/*
 * Mutable bean describing one installed package: version name and code, package name, install time
 * and an embedded AppInfo. Its fields are private and filled only through setters, so a caller or
 * deserializer sets them one at a time, and none is checked.
 */
package com.cyvolio.tvassistant.core.milink.response;

public class PackageInfo {
	private String verName;

	private String pkgName;

	private int verCode;

	/**
	 * A long value whose unit this class does not fix.
	 */
	private long installTime;

	private AppInfo appInfo;

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public long getInstallTime() {
		return installTime;
	}

	public String getPkgName() {
		return pkgName;
	}

	public int getVerCode() {
		return verCode;
	}

	public String getVerName() {
		return verName;
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public void setInstallTime(long installTime) {
		this.installTime = installTime;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}

	/**
	 * Nests AppInfo's own text, or prints null when no AppInfo is set.
	 */
	@Override
	public String toString() {
		return "PackageInfo [verName=" + verName + ", pkgName=" + pkgName
				+ ", verCode=" + verCode + ", installTime=" + installTime
				+ ", appInfo=" + appInfo + "]";
	}
}
