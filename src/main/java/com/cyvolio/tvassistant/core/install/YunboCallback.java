/*
 * Adapts VOD query results for PlayManager.handleTaskResult. Success passes the result's status
 * and items; failure passes the code with type 0 and no items. Always returns true.
 */
package com.cyvolio.tvassistant.core.install;

import com.cyvolio.common.yunbo.VodQueryCallback;
import com.cyvolio.common.yunbo.VodQueryResult;

class YunboCallback extends VodQueryCallback {
	
	final PlayManager manager;

	YunboCallback(PlayManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onVodResult(int code, String message, int fileIndex, VodQueryResult result, Object userData) {
		if (code == 0) {
			manager.handleTaskResult(code, result.status, result.items);
		}
		else
		{
			manager.handleTaskResult(code, 0, null);
		}
		return true;
		
	}

}
