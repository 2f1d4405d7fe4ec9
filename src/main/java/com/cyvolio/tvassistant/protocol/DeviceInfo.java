/*
 * One supported-device entry filled by SupportDeviceRequest, with a name-matching check and a
 * multi-line debug dump.
 */
package com.cyvolio.tvassistant.protocol;

public class DeviceInfo {
	public int id;
	public String deviceName;
	public String deviceNo;
	public String smallIcon;
	public String bigIcon;
	public String helpPage;
	/**
	 * True when name equals deviceNo or begins with it, both compared in lower case; for example
	 * deviceNo "AB12" matches "ab12-Pro", and a null name gives false.
	 */
	public boolean matches(String name){
		boolean result = false;
		if (name!=null){
			String newName = name.toLowerCase();
			if (newName.equalsIgnoreCase(deviceNo) || newName.startsWith(deviceNo.toLowerCase())){
				result = true;
			}
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("deviceInfo:");

		sb.append("id=").append(id).append("\n");
		sb.append("deviceName=").append(deviceName).append("\n");
		sb.append("deviceNo=").append(deviceNo).append("\n");
		sb.append("smallIcon=").append(smallIcon).append("\n");
		sb.append("bigIcon=").append(bigIcon).append("\n");
		sb.append("help=").append(helpPage).append("\n");

		return sb.toString();
	}
}
