/*
 * Forwards a response callback onto the activity's handler as message 1, with the result code in
 * arg1 and the response in obj.
 */
package com.cyvolio.tvassistant.search;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class ActivityResultForwarderB implements ResponseCallback {
	final SearchIndexActivity activity;

	ActivityResultForwarderB(SearchIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int resultCode, Object resp) {
		activity.handler.obtainMessage(1, resultCode, 0, resp).sendToTarget();
	}
}
