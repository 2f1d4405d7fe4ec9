/*
 * Carries a Device, an arbitrary tag object and an int resolution. The two-argument constructor
 * leaves resolution at 0; the three-argument one delegates to it first and then sets resolution.
 * Device and tag can be replaced later through setters, but resolution cannot.
 */
package com.cyvolio.tvassistant.event;

import com.cyvolio.tvassistant.core.Device;

public class PlayVideoEvent
{
	//可选参数及初始值设定
	private int mResolution = 0;
	private Device mDevice;
	private Object mTag;
	
	public PlayVideoEvent(Device mDevice, Object tag)
	{
		this.mDevice = mDevice;
		this.mTag = tag;
	}
	
	public PlayVideoEvent(Device mDevice, Object tag, int mResolution)
	{
		this(mDevice, tag);
		this.mResolution = mResolution;
	}

	public Device getDevice()
	{
		return mDevice;
	}

	public int getResolution()
	{
		return mResolution;
	}

	public Object getTag()
	{
		return mTag;
	}

	public void setDevice(Device device)
	{
		mDevice = device;
	}

	public void setTag(Object tag)
	{
		mTag = tag;
	}
}
