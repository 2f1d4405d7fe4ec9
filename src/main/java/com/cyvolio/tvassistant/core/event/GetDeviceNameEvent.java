package com.cyvolio.tvassistant.core.event;

/**
 * Reply giving the display name of the device at ip. A null deviceName is stored as given.
 */
public final class GetDeviceNameEvent
{

	private String ip;

	private String deviceName;

	public GetDeviceNameEvent(String ip, String deviceName)
	{

		this.ip = ip;

		this.deviceName = deviceName;

	}

	/**

	 * deviceName

	 * 

	 * @return the deviceName
	 */

	public String getDeviceName()
	{

		return deviceName;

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

	 * deviceName

	 * 

	 * @param deviceName
	 *            the deviceName to set
	 */

	public void setDeviceName(String deviceName)
	{

		this.deviceName = deviceName;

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

		return "GetDeviceNameEvent [ip=" + ip + ", deviceName=" + deviceName

				+ "]";

	}

}
