/*
 * Holds what the app knows about one TV device: how to name and reach it, its connection state,
 * and capability flags that setters record as they become known. Identity rests on the ip alone,
 * so equals and hashCode let collections treat two records with the same ip as one device. copy
 * refreshes an existing record in place from another. Flags are volatile and the version sits in
 * an AtomicInteger, so a write on one thread is seen by reads on another.
 */
package com.cyvolio.tvassistant.core;

import android.text.TextUtils;

import com.cyvolio.tvassistant.common.SupportDeviceInfo;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class Device implements Serializable

{

	

	private static final long serialVersionUID = 6461713084854509121L;

	public String title;

	public String friendlyName;

	public String ip;

	public int port;

	public String deviceId;

	public ConnectState state; 

	/**
	 * How the device was found and is reached for shell commands: 0 over ADB, 1 over XLINK.
	 */
	public int scanType;

	/**
	 * Capability flags start false until a setter records them; being volatile, a value set on one
	 * thread is visible to reads on any other.
	 */
	private volatile boolean isMilinkDevice = false;

	private volatile boolean tvdServerStarted = false;

	private volatile boolean controllerSupported = false;

	private volatile boolean installSupported = false;

	/**
	 * Held in an AtomicInteger so copy and setTvdVersion can update the value in place; 10301 is
	 * the starting value and also what getTvdVersion returns if the field is null.
	 */
	private AtomicInteger mTVDVersion = new AtomicInteger(10301);

	public String videoPlayerName;

	/**
	 * Unlike the other capability flags, clearing is assumed supported until
	 * setClearSupported(false) is called.
	 */
	private volatile boolean clearSupported = true;

	/**
	 * 默认安装有tvs
	 */
	private volatile boolean hasTVSInstalled = true;

	private volatile boolean xlPlayerInstalled = false;

	

	/**
	 * Overwrites every field of this record with other's values, including scanType and the
	 * version, so callers already holding this instance see the update; the version is copied by
	 * value into this record's own counter.
	 */
	public void copy(Device other)

	{

		// Copying onto itself would change nothing, so it returns early.
		if (other == this)

			return;

		this.title = other.title;

		this.friendlyName = other.friendlyName;

		this.ip = other.ip;

		this.port = other.port;

		this.deviceId = other.deviceId;

		this.state = other.state;

		this.controllerSupported = other.controllerSupported;

		this.clearSupported = other.clearSupported;

		this.isMilinkDevice = other.isMilinkDevice;

		this.installSupported = other.installSupported;

		this.tvdServerStarted = other.tvdServerStarted;

		this.videoPlayerName = other.videoPlayerName;

		this.hasTVSInstalled = other.hasTVSInstalled;

		this.scanType = other.scanType;

		this.xlPlayerInstalled = other.xlPlayerInstalled;

		if(other.mTVDVersion != null){
			this.mTVDVersion.set(other.mTVDVersion.get());
		}

	}

	

	@Override

	public boolean equals(Object o)

	{

		if (o == this)

			return true;

		if (o instanceof Device)

		{

			Device other = (Device) o;

			// A device without an ip never equals another instance, even one that also has a null
			// ip.
			if (other.ip == null || ip == null)

				return false;

			return other.ip.equals(ip);

		}

		return false;

	}

	

	/**
	 * Picks the first usable label: a non-empty friendlyName, else a non-empty title translated
	 * through SupportDeviceInfo when it knows that title, else the raw ip, which may itself be
	 * null.
	 */
	public String getDeviceName()

	{

		String device = null;

		if (this.friendlyName != null && !this.friendlyName.equals(""))

		{

			device = this.friendlyName;

		}

		else if (this.title != null && !this.title.equals(""))

		{

			device = this.title;

			// When the lookup returns empty or null the title is kept as is.
			String no = SupportDeviceInfo.getDeviceNameByNo(device);
			if (!TextUtils.isEmpty(no)) {
				device = no;
			}

		}

		else

		{

			device = this.ip;

		}

		return device;

	}

	

	public int getTvdVersion()

	{

		if (mTVDVersion == null)

			return 10301;

		else

			return mTVDVersion.get();

	}

	

	/**
	 * Matches equals: devices equal by ip share a hash, and a null ip hashes to 0.
	 */
	@Override

	public int hashCode()

	{

		return this.ip == null ? 0 : this.ip.hashCode();

	}

	

	public boolean isClearSupported()

	{

		return clearSupported;

	}

	

	public boolean isControllerSupported()

	{

		return controllerSupported;

	}

	

	public boolean isInstallSupported()

	{

		return installSupported;

	}

	

	public boolean isMilinkDevice()

	{

		return isMilinkDevice;

	}

	

	public boolean isTvdServerStarted()

	{

		return tvdServerStarted;

	}

	

	/**

	 * 判断设备是否是小米的

	 * 小米电视，小米盒子

	 */

	public boolean isXiaomiDevice()

	{

		// The title check lowercases first, so titles such as MiTV or MIBOX also count.
		return isMilinkDevice() || (title != null && (title.toLowerCase().startsWith("mitv") || title.toLowerCase().startsWith("mibox")));

	}

	

	public void setClearSupported(boolean clearSupported)

	{

		this.clearSupported = clearSupported;

	}

	

	public void setControllerSupported(boolean mControllerSupported)

	{

		this.controllerSupported = mControllerSupported;

	}

	

	public void setInstallSupported(boolean installSupported)

	{

		this.installSupported = installSupported;

	}

	

	public void setMilinkDevice(boolean milinkDevice)

	{

		isMilinkDevice = milinkDevice;

	}

	

	public void setTVSInstalled(boolean hasTVSInstalled)

	{

		this.hasTVSInstalled = hasTVSInstalled;

	}

	

	public void setTvdServerStarted(boolean tvdServerStarted)

	{

		this.tvdServerStarted = tvdServerStarted;

	}

	

	public void setTvdVersion(int version)

	{

		if (mTVDVersion != null)

			mTVDVersion.set(version);

		else

			mTVDVersion = new AtomicInteger(version);

	}

	public boolean hasXLPlayerInstalled()
	{
		return xlPlayerInstalled;
	}

	public void setXLPlayerInstalled(boolean xlPlayerInstalled)
	{
		this.xlPlayerInstalled = xlPlayerInstalled;
	}

	public boolean hasTVSInstalled()

	{

		return hasTVSInstalled;

	}

	/**
	 * Leaves out scanType, the TVS and XL player flags and the version.
	 */
	@Override

	public String toString() {

		return "Device [friendlyName=" + friendlyName + ", ip=" + ip

				+ ", port=" + port + ", deviceId=" + deviceId + ", state="

				+ state + ", isMilinkDevice=" + isMilinkDevice

				+ ", tvdServerStarted=" + tvdServerStarted

				+ ", controllerSupported=" + controllerSupported

				+ ", installSupported=" + installSupported

				+ ", videoPlayerName=" + videoPlayerName + ", title=" + title

				+ ", clearSupported=" + clearSupported + "]";

	}

	

	public enum ConnectState {
		
		INIT,
		
		DISCONNECTED,
		
		CONNECTED,
		
		CONNECTING,
		
		CONNECT_FAIL;
	}

}
