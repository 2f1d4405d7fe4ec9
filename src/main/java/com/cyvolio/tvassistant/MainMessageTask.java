package com.cyvolio.tvassistant;

/**
 * Carries what and data unchanged from MainMessageListener to access$4100 when the handler runs
 * it.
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
        MainActivity.access$4100(outer.activity, what, data);
    }
}
