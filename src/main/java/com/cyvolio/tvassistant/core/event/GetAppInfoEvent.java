package com.cyvolio.tvassistant.core.event;

/**
 * Result of an app info query on the device at ip. It carries name, version text, numeric version
 * code and launch activity.
 */
public final class GetAppInfoEvent
{

	private String packageName;

	private boolean success;

	private String ip;

	private String appName;

	private String version;

	/**
	 * Android's integer versionCode. Compare this, not the version text, when ordering versions.
	 */
	private int versionCode;

	private String launchActivity;

	/**
	 * The ip, appName, version, versionCode and launchActivity are stored exactly as passed. Nulls
	 * are kept.
	 */
	public GetAppInfoEvent(String ip, String packageName, boolean success,

	String appName, String version, int versionCode, String launchActivity)

	{

		this.ip = ip;

		this.packageName = packageName;

		this.success = success;

		this.appName = appName;

		this.version = version;

		this.versionCode = versionCode;

		this.launchActivity = launchActivity;

	}

	/**
	 * @return the packageName
	 */
	public String getPackageName()
	{
		return packageName;
	}

	/**
	 * @return whether the query succeeded
	 */
	public boolean isSuccess()
	{
		return success;
	}

	/**

	 * appName

	 * 

	 * @return the appName
	 */

	public String getAppName()
	{

		return appName;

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

	 * launchActivity

	 * 

	 * @return the launchActivity
	 */

	public String getLaunchActivity()
	{

		return launchActivity;

	}

	/**

	 * version

	 * 

	 * @return the version
	 */

	public String getVersion()
	{

		return version;

	}

	/**

	 * versionCode

	 * 

	 * @return the versionCode
	 */

	public int getVersionCode()
	{

		return versionCode;

	}

	/**

	 * appName

	 * 

	 * @param appName
	 *            the appName to set
	 */

	public void setAppName(String appName)
	{

		this.appName = appName;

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

	 * launchActivity

	 * 

	 * @param launchActivity
	 *            the launchActivity to set
	 */

	public void setLaunchActivity(String launchActivity)
	{

		this.launchActivity = launchActivity;

	}

	/**

	 * version

	 * 

	 * @param version
	 *            the version to set
	 */

	public void setVersion(String version)
	{

		this.version = version;

	}

	/**

	 * versionCode

	 * 

	 * @param versionCode
	 *            the versionCode to set
	 */

	public void setVersionCode(int versionCode)
	{

		this.versionCode = versionCode;

	}

	@Override

	public String toString()

	{

		return "GetAppInfoEvent [ip=" + ip + ", appName=" + appName + ", version="

		+ version + ", versionCode=" + versionCode + ", launchActivity="

		+ launchActivity + "]";

	}

}
