/*
 * Result of SupportDeviceRequest, keeping the parsed top-level object next to the device list.
 */
package com.cyvolio.tvassistant.protocol;

import java.util.ArrayList;

import org.json.JSONObject;

public class SupportDeviceResponse {
	public int returnCode;
	public JSONObject rawJson;
	public ArrayList<DeviceInfo> devices;
}
