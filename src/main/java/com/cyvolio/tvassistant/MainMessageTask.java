package com.cyvolio.tvassistant;

/**
 * Carries what and data unchanged from MainMessageListener to onMessageResult when the handler
 * runs it.
 */
class MainMessageTask implements Runnable {

    final MainMessageListener outer;
    final int                 what;
    final Object              data;

    MainMessageTask(MainMessageListener outer, int what, Object data) {
        this.outer = outer;
        this.what = what;
        this.data = data;
    }

    @Override
    public void run() {
        outer.activity.onMessageResult(what, data);
    }
}
