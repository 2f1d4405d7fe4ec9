package com.cyvolio.tvassistant.protocol;

/**
 * A download box's answer to getsysinfo, read by position from its JSON array.
 */
public class RemoteSysInfo {
	public int result;
	public int isNetOk;
	public int isLicenseOk;
	public int isBindOk;
	public String bindActiveKey;
	public int isDiskOk;
	public String version;
	public String userName;
	public int isEverBind;
	public int userId;
	public int vipLevel;
}
