/*
 * Mutable record of one discovered TV device: address, ports, protocol version and capability
 * flags. MdnsDiscovery compares version and isPlayer when the same IP is reported again.
 */
package com.cyvolio.tvassistant.discovery;

public class TvdDevice {
	/**
	 * 设备IP
	 */
	public String ip;
	
	/**
	 * 设备型号
	 */
	public String model;
	
	/**
	 * 设备名称
	 */
	public String deviceName;
	
	/**
	 * 设备的HTTP服务端口号
	 */
	public int httpPort;
	
	/**
	 * 设备的Socket服务端口
	 */
	public int socketPort;
	
	/**
	 * 设备协议版本
	 */
	public int version;
	
	/**
	 * 是否播放器
	 */
	public boolean isPlayer;

	/**
	 * 是否系统设备
	 */
	public boolean system;

	/**
	 * 是否支持控制
	 */
	public boolean controllerSupported;

	/**
	 * 是否支持安装请求
	 */
	public boolean installSupported;
	
	/**
	 * 服务名称
	 */
	public String serviceName;
	
	/**
	 * Set by DiscoverListener for the devices it creates; onEvent then only refreshes the name of
	 * a known entry.
	 */
	public boolean isMiLinkDevice = false;
	/**
	 * Volatile so a write in onEvent is seen by readers on other threads without locking.
	 */
	public volatile boolean hasTVDInstalled = false;

	public TvdDevice() {
	}

	@Override
	public String toString() {
		return "TvdDevice [ip=" + ip + ", model=" + model + ", deviceName="
				+ deviceName + ", httpPort=" + httpPort + ", socketPort="
				+ socketPort + ", version=" + version + ", isPlayer="
				+ isPlayer + ", system=" + system + ", controllerSupported="
				+ controllerSupported + ", installSupported="
				+ installSupported + ", serviceName=" + serviceName
				+ ", isMiLinkDevice=" + isMiLinkDevice + ", hasTVDInstalled="
				+ hasTVDInstalled + "]";
	}
	
	
}
