/*
 * Serializable holder for system-info fields: device id and model, plus integer support flags,
 * system value and version.
 */
package com.cyvolio.tvassistant.core.httpdprotocol;

import java.io.Serializable;

public class GetSysInfoResponse implements Serializable {
	public int controllerSupported;
	public String deviceId;
	public String deviceModel;
	public int installSupported;
	public int system;
	public int tvdVersion;
}
