package com.cyvolio.tvassistant.core.scan;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.protocol.RemoteSysInfo;

public class RemoteServer {

	/**
	 * Set by RemoteProbeCallback: 1 if ip is the gateway address, 2 otherwise.
	 */
	public int type; // 设备类型
	public String ip; // 远程设备IP
	/**
	 * The name shown for a server that no device matched: its address, as RemoteProbeCallback
	 * sets it.
	 */
	public String name;
	/**
	 * RemoteProbeCallback leaves this null.
	 */
	public Device device; // 远程设备信息
	public RemoteSysInfo sysInfo; // 远程设备服务器信息

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("RemoteServer{");
		sb.append("type=").append(this.type);
		sb.append(", ip='").append(this.ip).append('\'');
		sb.append(", device=").append(this.device);
		sb.append(", sysInfo=").append(this.sysInfo);
		sb.append('}');
		return sb.toString();
	}
}
