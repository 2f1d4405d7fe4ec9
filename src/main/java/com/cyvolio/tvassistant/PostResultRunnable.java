/*
 * Keeps the code and result exactly as given, with no cast, and reaches the controller through the
 * wrapper's controller field.
 */
package com.cyvolio.tvassistant;

/**
 * Carries a clean-memory result to handleCleanCallback when it runs.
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
        owner.controller.handleCleanCallback(this.what, this.obj);
    }
}
