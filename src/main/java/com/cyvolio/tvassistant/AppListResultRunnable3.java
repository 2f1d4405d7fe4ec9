/*
 * Hands an app list page result to the controller on the handler thread, then stops the list's
 * load-more indicator.
 */
package com.cyvolio.tvassistant;

class AppListResultRunnable3 implements Runnable {
	final AppListCallback3 outer;
	final int what;
	final Object data;

	AppListResultRunnable3(AppListCallback3 host, int error, Object result) {
		outer = host;
		what = error;
		data = result;
	}

	@Override
	public void run() {
		outer.owner.handleAppListResult(what, data);
		outer.owner.listView.stopLoadMore();
	}
}
