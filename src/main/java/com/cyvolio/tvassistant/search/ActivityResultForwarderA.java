/*
 * Forwards a response callback onto the activity's handler as message 0, with the result code in
 * arg1 and the response in obj.
 */
package com.cyvolio.tvassistant.search;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class ActivityResultForwarderA implements ResponseCallback {
	final SearchIndexActivity activity;

	ActivityResultForwarderA(SearchIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int resultCode, Object resp) {
		activity.handler.obtainMessage(0, resultCode, 0, resp).sendToTarget();
	}
}
