package com.cyvolio.common.remotecontrol;

import java.util.HashMap;
import java.util.Map;

/**
 * 远程设备的配置信息
 */
public class DeviceConfig {

	/**
	 * 配置项掩码
	 */
	public static int KEY_DOWNLOAD_SPEED_LIMIT = 0x00000001;
	/**
	 * Each key is one bit, but props uses the whole int as the map key. An OR-ed mask such as 0x3
	 * is therefore its own entry.
	 */
	public static int KEY_UPLOAD_SPEED_LIMIT = 0x00000002;
	public static int KEY_SL_START_TIME = 0x00000004;
	public static int KEY_SL_END_TIME = 0x00000008;
	public static int KEY_MAX_RUN_TASK_NUMBER = 0x00000010;
	public static int KEY_AUTO_OPEN_LIXIAN = 0x00000020;
	public static int KEY_AUTO_OPEN_VIP = 0x00000040;
	public static int KEY_AUTO_DL_SUBTITLE = 0x00000080;
	public static int KEY_SYNC_RANGE = 0x00000100;
	public static int KEY_DEFAULT_PATH = 0x00000200;

	/**
	 * 设备ID
	 */
	private String pid;
	/**
	 * 属性
	 */
	private Map<Integer, Object> props;
	
	/**
	 * 构造方法
	 * @param pid 设备ID
	 */
	public DeviceConfig(String pid) {
		props = new HashMap<Integer, Object>();
		this.pid = pid;
	}
	
	/**
	 * 根据掩码获取int值
	 * @param key 掩码
	 * @return 返回对应掩码的整型值, 没有时返回-100
	 */
	public int getInt(int key){
		// Missing keys and non-Number values both give -100. Numbers are narrowed with intValue,
		// so 3.9 gives 3.
		if (hasKey(key)) {
			Object obj = props.get(key);
			if (obj instanceof Number) {
				Number num = (Number)obj;
				return num.intValue();
			}
		}
		return -100;
	}
	
	/**
	 * 设置配置项
	 * @param key 掩码
	 * @param value 配置值
	 */
	public void setProperty(int key, Object value){
		props.put(key, value);
	}
	
	/**
	 * 根据掩码获取字符串值
	 * @param key 掩码
	 * @return 返回对应掩码的字符串
	 */
	public String getString(int key){
		// Missing keys and non-String values, including a stored null, give "".
		if (hasKey(key)) {
			Object obj = props.get(key);
			if (obj instanceof String) {
				return (String)obj;
			}
		}
		return "";
	}
	
	/**
	 * 是否有掩码key
	 * @param key 掩码
	 * @return 返回boolean类型的值
	 */
	public boolean hasKey(int key){
		return props.containsKey(key);
	}
}
