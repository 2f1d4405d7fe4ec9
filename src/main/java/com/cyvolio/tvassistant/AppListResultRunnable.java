/*
 * Applies a finished app list request on the handler thread by passing its code and response to
 * onAppListResult, then stops the load-more footer.
 */
package com.cyvolio.tvassistant;

class AppListResultRunnable implements Runnable {
    final AppListRequestListener listener;

    final int code;
    final Object data;

    AppListResultRunnable(AppListRequestListener l, int c, Object d) {
        listener = l;
        code = c;
        data = d;
    }

    @Override
    public void run() {
        listener.controller.onAppListResult(code, data);
        listener.controller.listView.stopLoadMore();
    }
}
