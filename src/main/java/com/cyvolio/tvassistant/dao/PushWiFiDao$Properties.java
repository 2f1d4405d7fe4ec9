package com.cyvolio.tvassistant.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity PushWiFi.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class PushWiFiDao$Properties {
	public static final Property BoxAppHashCode;
	public static final Property BoxMac;
	public static final Property PackageName;
	public static final Property WifiSSID;
	public static final Property AppName;
	public static final Property WifiMac;
	public static final Property Time;
	public static final Property AppVersionName;
	public static final Property AppVersionCode;
	static {
		// The first argument is the column index and must match the CREATE TABLE and bindValues
		// order (bind index minus one). Only BoxAppHashCode passes true, marking it as the primary
		// key.
		BoxAppHashCode = new Property(0, String.class, "boxAppHashCode", true, "BOX_APP_HASH_CODE");
		WifiSSID = new Property(1, String.class, "wifiSSID", false, "WIFI_SSID");
		WifiMac = new Property(2, String.class, "wifiMac", false, "WIFI_MAC");
		BoxMac = new Property(3, String.class, "boxMac", false, "BOX_MAC");
		PackageName = new Property(4, String.class, "packageName", false, "PACKAGE_NAME");
		AppName = new Property(5, String.class, "appName", false, "APP_NAME");
		AppVersionCode = new Property(6, Integer.class, "appVersionCode", false, "APP_VERSION_CODE");
		AppVersionName = new Property(7, String.class, "appVersionName", false, "APP_VERSION_NAME");
		Time = new Property(8, Long.class, "time", false, "TIME");
	}
}
