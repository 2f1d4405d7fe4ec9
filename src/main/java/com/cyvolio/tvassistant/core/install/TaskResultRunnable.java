/*
 * Copies VOD items into playInfo by item.a: 1 sets the local path, 2 the local url and 3 the
 * thumbnail url. A later item overwrites an earlier one, and other values are skipped. Each
 * non-empty field sets bit 0x1, 0x10 or 0x100 in mediaType, so items with a of 1 and 3 give 0x101.
 * playOrPrompt then runs.
 */
package com.cyvolio.tvassistant.core.install;

import android.text.TextUtils;

import com.cyvolio.common.yunbo.VodItem;

class TaskResultRunnable implements Runnable {
	
	final PlayManager manager;
	final VodItem[] results;
	
	TaskResultRunnable(PlayManager manager, VodItem[] vodInfo) {
		this.manager = manager;
		this.results = vodInfo;
	}

	@Override
	public void run() {
		String localPath = "";
		String localUrl = "";
		String thumbnailUrl = "";
		for (VodItem item : results) {
			if (item == null) {
				continue;
			}
			
			if (item.a == 1) {
				localPath = item.b;
			}else if (item.a == 2) {
				localUrl = item.b;
			}else if (item.a == 3) {
				thumbnailUrl = item.b;
			}
		}
		
		manager.playInfo.localPath = localPath;
		manager.playInfo.localUrl = localUrl;
		manager.playInfo.thumbnailUrl = thumbnailUrl;
		int mediaType = 0;
		if (!TextUtils.isEmpty(localPath)) {
			mediaType |= 0x1;
		}
		if (!TextUtils.isEmpty(localUrl)) {
			mediaType |= 0x10;
		}
		if (!TextUtils.isEmpty(thumbnailUrl)) {
			mediaType |= 0x100;
		}
		manager.playInfo.mediaType = mediaType;
		manager.playOrPrompt();
	}
}
