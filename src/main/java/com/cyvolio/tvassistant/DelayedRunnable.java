/*
 * Passes the delayed code and result, uncast, to the owner's handleInstallCallback when the
 * two-second post fires.
 */
package com.cyvolio.tvassistant;

class DelayedRunnable implements Runnable {
    final DelayedCallback poster;
    final int what;
    final Object obj;
    
    DelayedRunnable(DelayedCallback poster, int what, Object obj) {
        this.poster = poster;
        this.what = what;
        this.obj = obj;
    }

    @Override
    public void run() {
        this.poster.owner.handleInstallCallback(this.what, this.obj);
    }
}
