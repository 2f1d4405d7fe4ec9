package com.cyvolio.tvassistant.event;

/**
 * 
 * @ClassName OnShareRewardDialogCloseEvent 
 * @Description 关闭分享页面的事件
 */
public class OnShareRewardDialogCloseEvent {
	
	/**
	 * No fields; posting an instance is the whole signal.
	 */
	public OnShareRewardDialogCloseEvent() {
	}
}
