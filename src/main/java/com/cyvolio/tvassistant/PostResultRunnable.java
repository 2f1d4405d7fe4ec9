package com.cyvolio.tvassistant;

/**
 * Carries a version-query result to owner.owner.onQueryVersionCallback when it runs.
 */
class PostResultRunnable implements Runnable {
    final MainThreadCallbackWrapper owner;
    final int what;
    final Object obj;
    
    PostResultRunnable(MainThreadCallbackWrapper owner, int what, Object obj) {
        this.owner = owner;
        this.what = what;
        this.obj = obj;
    }

    @Override
    public void run() {
        owner.owner.onQueryVersionCallback(this.what, this.obj);
    }
}
