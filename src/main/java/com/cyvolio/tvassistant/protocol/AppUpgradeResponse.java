package com.cyvolio.tvassistant.protocol;

import com.cyvolio.tvassistant.protocol.GetAppListResponse.SimpleAppInfo;

import java.util.ArrayList;

/**
 * Holds the upgrade reply code and the apps the server lists for upgrade.
 */
public class AppUpgradeResponse {

	public int returnCode;
	public ArrayList<SimpleAppInfo> apps;
}
