/*
 * Carries an error code and result onto a posted task, then passes them, with the result cast to
 * GetAppDetailsResponse, and the host's refresh flag to its controller's onAppDetailsLoaded.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.GetAppDetailsResponse;

class AppDetailsResultRunnable implements Runnable {
	final ProtocolMessageCallback outer;
	final int what;
	final Object data;

	AppDetailsResultRunnable(ProtocolMessageCallback host, int error, Object result) {
		outer = host;
		what = error;
		data = result;
	}

	@Override
	public void run() {
		outer.controller.onAppDetailsLoaded(what, (GetAppDetailsResponse)data, outer.refresh);
	}
}
