/*
 * Runs handleAppPopupCallback with the stored code and the result cast to AppPopupResponse; a
 * non-null result of another type throws ClassCastException.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.AppPopupResponse;

class ResultRunnable implements Runnable {
    final ResultPoster poster;
    final int what;
    final Object obj;
    
    ResultRunnable(ResultPoster poster, int what, Object obj) {
        this.poster = poster;
        this.what = what;
        this.obj = obj;
    }

    @Override
    public void run() {
        this.poster.owner.handleAppPopupCallback(this.what, (AppPopupResponse) this.obj);
    }
}
