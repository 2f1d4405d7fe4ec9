package com.cyvolio.tvassistant.core.install;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

/**
 * 将应用列表请求的结果转到 PlayManager 的 handler 上处理
 */
class PlayCallbackForwarder implements ResponseCallback {
	
	final PlayManager manager;

	PlayCallbackForwarder(PlayManager manager) {
		this.manager = manager;
	}

	/**
	 * Posts to PlayManager's handler; a result that comes after release() is dropped.
	 */
	@Override
	public void onResult(final int result, final Object response) {
		manager.postReply(new ForwardRunnable(this, result, response));
	}

}
