/*
 * Declares an empty type with no fields, methods or state to carry.
 */
package com.cyvolio.tvassistant.event;

public class VideoPlayDeviceChangedEvent 
{
	//当播放视频的设备发生改变的时候通知
	public VideoPlayDeviceChangedEvent()
	{
		
	}
}
