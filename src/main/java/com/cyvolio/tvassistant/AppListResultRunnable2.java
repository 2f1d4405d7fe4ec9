/*
 * Runs onRecommendCallback with the stored code and the result cast to GetAppListResponse; a null
 * result passes through the cast as null.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.GetAppListResponse;

class AppListResultRunnable2 implements Runnable {
    final AppListPoster poster;
    final int what;
    final Object obj;
    
    AppListResultRunnable2(AppListPoster poster, int what, Object obj) {
        this.poster = poster;
        this.what = what;
        this.obj = obj;
    }

    @Override
    public void run() {
        this.poster.owner.onRecommendCallback(this.what, (GetAppListResponse) this.obj);
    }
}
