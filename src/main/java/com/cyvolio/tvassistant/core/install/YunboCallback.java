package com.cyvolio.tvassistant.core.install;

import com.cyvolio.common.yunbo.VodQueryCallback;
import com.cyvolio.common.yunbo.VodQueryResult;

class YunboCallback extends VodQueryCallback {
	
	final PlayManager manager;

	YunboCallback(PlayManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onVodResult(int i, String s, int i1, VodQueryResult a1, Object obj) {
		if (i == 0) {
			manager.handleTaskResult(i, a1.status, a1.items);
		}
		else
		{
			manager.handleTaskResult(i, 0, null);
		}
		return true;
		
	}

}
