/*
 * Empty type with no fields or methods beyond its constructor.
 */
package com.cyvolio.tvassistant.event;

/**
 * @Description 用户信息更新事件
 *
 */
public class OnUserInfoUpdateEvent {

	public OnUserInfoUpdateEvent()
	{
	}
}
