/*
 * Holds an app ID, an IPv4 address as a big-endian int and a port that identify one endpoint.
 * Unset fields stay 0; the local client built by AppManager sets only the ID.
 */
package com.xiaomi.milink.udt.api;

public class UDTClient {

	public static final String TAG = "UDTClient";
	private int mAppID;
	/**
	 * Compared with == against AppManager's bytesToInt value, so both sides must use the same byte
	 * order.
	 */
	private int mAppIP;
	private int mAppPort;

	public UDTClient() {
	}

	public UDTClient(int appid) {
		mAppID = appid;
	}

	public UDTClient(int appip, int appport, int appid) {
		mAppIP = appip;
		mAppPort = appport;
		mAppID = appid;
	}

	public int getAppID() {
		return mAppID;
	}

	public int getAppIP() {
		return mAppIP;
	}

	public int getAppPort() {
		return mAppPort;
	}

	public void setAppID(int appid) {
		mAppID = appid;
	}

	public void setAppIP(int appip) {
		mAppIP = appip;
	}

	public void setAppPort(int appport) {
		mAppPort = appport;
	}
}
