/*
 * Holds one push-upgrade record: a text key (boxAppHashCode), the Wi-Fi network name and MAC, the
 * box MAC, the upgrading app's package name, app name, version code and version name, and a time
 * value. PushUpgradeDao builds instances through the nine-argument constructor or the setters when
 * reading rows, and reads them back through the getters when binding. Every field is a reference
 * type, so null can stand for a NULL column.
 */
package com.cyvolio.tvassistant.dao;

public class PushUpgrade {

	/** required field */
	private String boxAppHashCode;
	/** name of wifi */
	private String wifiSSID;
	/** mac address of wifi */
	private String wifiMac;
	/** mac address of smart box */
	private String boxMac;
	/** package name of upgrading application */
	private String packageName;
	/** app name of upgrading application */
	private String appName;
	/**
	 * Stays null when the APP_VERSION_CODE column is NULL; stored in an INTEGER column.
	 */
	private Integer appVersionCode;
	private String appVersionName;
	/**
	 * Stored as-is in the TIME INTEGER column; null when that column is NULL.
	 */
	private Long time;

	/**
	 * Leaves every field null, the key included, so boxAppHashCode must be set before an insert
	 * into the NOT NULL key column.
	 */
	public PushUpgrade() {
	}

	/**
	 * Sets only the key; the other eight fields stay null until set.
	 */
	public PushUpgrade(String boxAppHashCode) {
		this.boxAppHashCode = boxAppHashCode;
	}

	/**
	 * Parameters follow the table's column order, and PushUpgradeDao.readEntity passes cursor
	 * values in exactly this order, so reordering them would put values in the wrong fields.
	 */
	public PushUpgrade(String boxAppHashCode, String wifiSSID, String wifiMac, String boxMac, String packageName, String appName, Integer appVersionCode, String appVersionName,
			Long time) {
		this.boxAppHashCode = boxAppHashCode;
		this.wifiSSID = wifiSSID;
		this.wifiMac = wifiMac;
		this.boxMac = boxMac;
		this.packageName = packageName;
		this.appName = appName;
		this.appVersionCode = appVersionCode;
		this.appVersionName = appVersionName;
		this.time = time;
	}

	public String getAppName() {
		return appName;
	}

	public Integer getAppVersionCode() {
		return appVersionCode;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public String getBoxAppHashCode() {
		return boxAppHashCode;
	}

	public String getBoxMac() {
		return boxMac;
	}

	public String getPackageName() {
		return packageName;
	}

	public Long getTime() {
		return time;
	}

	public String getWifiMac() {
		return wifiMac;
	}

	public String getWifiSSID() {
		return wifiSSID;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppVersionCode(Integer appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	/**
	 * This value is the DAO key, so changing it on a stored entity makes later key-based
	 * operations address a different row.
	 */
	public void setBoxAppHashCode(String boxAppHashCode) {
		this.boxAppHashCode = boxAppHashCode;
	}

	public void setBoxMac(String boxMac) {
		this.boxMac = boxMac;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public void setWifiMac(String wifiMac) {
		this.wifiMac = wifiMac;
	}

	public void setWifiSSID(String wifiSSID) {
		this.wifiSSID = wifiSSID;
	}
}
