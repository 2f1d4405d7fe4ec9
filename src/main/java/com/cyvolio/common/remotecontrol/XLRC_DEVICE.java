/*
 * Serializable public-field record of one remote device, with copyFrom to refresh it from another
 * instance.
 */
package com.cyvolio.common.remotecontrol;

import java.io.Serializable;

/**
 * 描述远程设备的对象
 * <ul>
 * <li>Bean格式的实体类</li>
 * </ul>
 */
public class XLRC_DEVICE implements Serializable{
	/**
	 * 设备ID
	 */
	public String pid;
	/**
	 * 设备类型
	 */
	public int type;
	/**
	 * 设备名称
	 */
	public String name;
	/**
	 * 路径列表
	 */
	public String[] path_list = null;
	/**
	 * 局域网中的IP地址
	 */
	public String localIP;
	/**
	 * 点播端口
	 */
	public int vodPort;
	/**
	 * 在线状态
	 */
	public int online;
	/**
	 * 设备状态
	 */
	public int status;
	/**
	 * 最后一次登录的地址
	 */
	public String lastLoginAddr;
	/**
	 * 最后一次登录时间
	 */
	public long lastLoginTime;
	/**
	 * 访问码
	 */
	public String accesscode;
	
	/**
	 * 当前正在下载的任务个数
	 */
	public int downloadingNum = 0;

	/**
	 * 当前下载完成任务个数
	 */
	public int downloadedNum = 0;
	
	/**
	 * 设备配置信息
	 */
	public DeviceConfig config = null;
	
	/**
	 * 设备版本
	 */
	public int deviceVersion;

	/**
	 * 拷贝成员数据
	 * @param info 被拷贝的数据
	 */
	public void copyFrom(XLRC_DEVICE info){
		// A null source leaves every field unchanged.
		if (null != info) {
			pid = info.pid;
			type = info.type;
			name = info.name;
			// The path array and, below, config are shared by reference, so later edits to either
			// are seen through both devices.
			path_list = info.path_list;
			localIP = info.localIP;
			vodPort = info.vodPort;
			online = info.online;
			status = info.status;
			lastLoginTime = info.lastLoginTime;
			lastLoginAddr = info.lastLoginAddr;
			accesscode = info.accesscode;
			// downloadingNum, downloadedNum and deviceVersion are not copied and keep their
			// current values.
			config = info.config;
		}
	}
}
