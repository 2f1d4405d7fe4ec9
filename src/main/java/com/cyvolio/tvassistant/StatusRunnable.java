/*
 * Calls handleMemoryCallback with a fixed first argument of 1, followed by the posted code and
 * result, uncast.
 */
package com.cyvolio.tvassistant;

class StatusRunnable implements Runnable {
    final StatusCallback poster;
    final int what;
    final Object obj;

    StatusRunnable(StatusCallback poster, int what, Object obj) {
        this.poster = poster;
        this.what = what;
        this.obj = obj;
    }

    @Override
    public void run() {
        this.poster.owner.handleMemoryCallback(1, this.what, this.obj);
    }
}
