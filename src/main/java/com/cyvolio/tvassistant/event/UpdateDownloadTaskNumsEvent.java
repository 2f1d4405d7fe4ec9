/*
 * Empty type holding no data; only its class identifies it.
 */
package com.cyvolio.tvassistant.event;

/*
 * 用于更新正在下载任务数目
 *
 */
public class UpdateDownloadTaskNumsEvent {
	
	public UpdateDownloadTaskNumsEvent() {
	     
	}
}
