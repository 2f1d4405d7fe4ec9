/*
 * Carries the result of an installed-app query: a success flag, the device ip, and the list of
 * PackageInfo entries.
 */
package com.cyvolio.tvassistant.core.event;

import com.cyvolio.tvassistant.core.milink.response.PackageInfo;

import java.util.List;

public class GetInstalledAppsEvent
{

	public boolean success = false;

	public String ip;

	public List<PackageInfo> apps;

	public GetInstalledAppsEvent(boolean success, String ip, List<PackageInfo> apps)
	{

		this.success = success;

		this.ip = ip;

		this.apps = apps;

	}

}
