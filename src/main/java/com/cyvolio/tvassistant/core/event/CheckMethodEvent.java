package com.cyvolio.tvassistant.core.event;

/**
 * Result of a connection check for the device at ip. It also says whether TVS is installed there.
 */
public class CheckMethodEvent
{

	private boolean connected;

	private String ip;

	/**
	 * The only constructor always sets this, so the true default is never seen.
	 */
	private boolean hasTVS = true;

	public static final int CONNECTED = 1;

	public static final int UNCONNECTED = 2;

	public CheckMethodEvent(boolean connected, String ip, boolean hasTVS)

	{

		this.connected = connected;

		this.ip = ip;

		this.hasTVS = hasTVS;

	}

	/**

	 * ip

	 * 

	 * @return the ip
	 */

	public String getIp()
	{

		return ip;

	}

	/**

	 * 是否安装有TVS

	 * 

	 * @return the hasTVS
	 */

	public boolean hasTVS()

	{

		return hasTVS;

	}

	/**

	 * connected

	 * 

	 * @return the connected
	 */

	public boolean isConnected()
	{

		return connected;

	}

	/**

	 * connected

	 * 

	 * @param connected
	 *            the connected to set
	 */

	public void setConnected(boolean connected)
	{

		this.connected = connected;

	}

	/**

	 * ip

	 * 

	 * @param ip
	 *            the ip to set
	 */

	public void setIp(String ip)
	{

		this.ip = ip;

	}

	@Override

	public String toString()
	{

		return "CheckMethodEvent [connected=" + connected + ", ip=" + ip + "]";

	}
}
