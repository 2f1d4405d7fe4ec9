package com.cyvolio.tvassistant.dmc.renderer;

/**
 * <p>
 * 渲染器监听器
 * </p>
 * 
 */
public interface RendererListener {

	/**
	 * 发现渲染器
	 * 
	 * @param ip
	 *            渲染器ip
	 * @param friendlyName
	 *            渲染器名字
	 */
	public void onRendererFound(String ip, String friendlyName);
}
