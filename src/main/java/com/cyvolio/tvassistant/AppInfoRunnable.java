/*
 * Delivers a result posted by AppInfoCallback to handleShareCallback, together with that
 * callback's SimpleAppInfo. The result is cast to AppPopupResponse, so a non-null result of
 * another type throws ClassCastException when run.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.AppPopupResponse;

class AppInfoRunnable implements Runnable {
    final AppInfoCallback poster;
    final int what;
    final Object obj;
    
    AppInfoRunnable(AppInfoCallback poster, int what, Object obj) {
        this.poster = poster;
        this.what = what;
        this.obj = obj;
    }

    @Override
    public void run() {
        this.poster.owner.handleShareCallback(this.what, (AppPopupResponse) this.obj, this.poster.info);
    }
}
