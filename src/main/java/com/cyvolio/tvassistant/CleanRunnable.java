/*
 * When run, refreshes the BoxAppManager singleton only if the code is 0; any other code does
 * nothing.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.BoxAppManager;

class CleanRunnable implements Runnable { 
    final CleanCallback poster;
    final int what;
    
    CleanRunnable(CleanCallback poster, int what) {
        this.poster = poster;
        this.what = what;
    }

    @Override
    public void run() {
        if (this.what == 0) {
        	BoxAppManager.getInstance().refresh();
        }
    }
}
