package com.cyvolio.tvassistant.core.event;

/**
 * Connection change for one device. It carries its address, name, model, build version and
 * connCount.
 */
public final class DeviceConnectEvent

{

	private String ip;

	private int port;

	/**
	 * Holds CONNECTED (1) or UNCONNECTED (2) as an int, not a boolean. The constructor always
	 * overwrites this default.
	 */
	private int connected = UNCONNECTED;

	private String deviceName;

	private String deviceModel;

	private String deviceBuildVersion;

	private int connCount;

	/**
	 * These values differ from CheckMethodEvent's constants of the same names only by class. They
	 * must stay 1 and 2 for code that compares raw ints.
	 */
	public static final int CONNECTED = 1;

	public static final int UNCONNECTED = 2;

	public DeviceConnectEvent(String ip, int port, int connected,

	String deviceName, String deviceModel, String deviceBuildVersion,

	int connCount)

	{

		this.ip = ip;

		this.port = port;

		this.connected = connected;

		this.deviceName = deviceName;

		this.deviceModel = deviceModel;

		this.deviceBuildVersion = deviceBuildVersion;

		this.connCount = connCount;

	}

	/**

	 * connCount

	 * 

	 * @return the connCount
	 */

	public int getConnCount()
	{

		return connCount;

	}

	/**

	 * connected

	 * 

	 * @return the connected
	 */

	public int getConnected()
	{

		return connected;

	}

	/**

	 * deviceBuildVersion

	 * 

	 * @return the deviceBuildVersion
	 */

	public String getDeviceBuildVersion()
	{

		return deviceBuildVersion;

	}

	/**

	 * deviceModel

	 * 

	 * @return the deviceModel
	 */

	public String getDeviceModel()
	{

		return deviceModel;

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

	 * port

	 * 

	 * @return the port
	 */

	public int getPort()
	{

		return port;

	}

	/**

	 * connected

	 * 

	 * @param connected
	 *            the connected to set
	 */

	public void setConnected(int connected)
	{

		this.connected = connected;

	}

	/**

	 * deviceBuildVersion

	 * 

	 * @param deviceBuildVersion
	 *            the deviceBuildVersion to set
	 */

	public void setDeviceBuildVersion(String deviceBuildVersion)
	{

		this.deviceBuildVersion = deviceBuildVersion;

	}

	/**

	 * deviceModel

	 * 

	 * @param deviceModel
	 *            the deviceModel to set
	 */

	public void setDeviceModel(String deviceModel)
	{

		this.deviceModel = deviceModel;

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

	/**

	 * port

	 * 

	 * @param port
	 *            the port to set
	 */

	public void setPort(int port)
	{

		this.port = port;

	}

	@Override

	public String toString()

	{

		return "DeviceConnectEvent [ip=" + ip + ", port=" + port + ", connected="

		+ connected + ", deviceName=" + deviceName + ", deviceModel="

		+ deviceModel + ", deviceBuildVersion=" + deviceBuildVersion

		+ ", connCount=" + connCount + "]";

	}

}
