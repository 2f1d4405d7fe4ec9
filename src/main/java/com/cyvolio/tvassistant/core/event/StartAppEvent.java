/*
 * Carries the package name of an app the box has started; in MilinkAdapter it is posted only when
 * an openApp call succeeds.
 */
package com.cyvolio.tvassistant.core.event;

/**
 * Posted when the box has started packageName.
 */
public final class StartAppEvent
{

	private String packageName;

	public StartAppEvent(String packageName)
	{

		this.packageName = packageName;

	}

	public String getPackageName()
	{

		return packageName;

	}

	@Override

	public String toString()

	{

		return "StartAppEvent [packageName=" + packageName + "]";

	}
}
