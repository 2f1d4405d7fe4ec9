/*
 * Supplies two fixed port numbers; getSocketPort returns the second port, not the primary one.
 */
package com.cyvolio.tvassistant.core;

public class PortConfig
{
	private static int primaryPort = 7931;
	private static int secondaryPort = 7474;

	public static int getPrimaryPort()
	{
		return primaryPort;
	}

	public static int getSocketPort()
	{
		return secondaryPort;
	}
}
