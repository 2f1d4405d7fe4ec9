/*
 * Records the code and payload of whichever reply arrives. A test waits for it by pumping the
 * Robolectric main looper. Each override stores its values through keep and returns true. done is
 * never reset, so one instance serves one request.
 */
package com.cyvolio.common.lixian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Keeps what the last reply of an offline-space request handed its callback. */
class LixianResultCallback extends TaskCallback {
    boolean done;
    /**
     * -100 keeps a request with no reply apart from the success code 0.
     */
    int code = -100;
    Object result;

    private boolean keep(int code, Object result) {
        this.code = code;
        this.result = result;
        done = true;
        return true;
    }

    /**
     * Waits up to 1000 rounds of 10 ms, about 10 seconds, then fails with "no reply".
     */
    LixianResultCallback await() throws InterruptedException {
        for (int i = 0; i < 1000 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!done) {
            throw new AssertionError("no reply");
        }
        return this;
    }

    @Override
    public boolean onAccountInfo(int code, String errMsg, int serial, AccountInfo accountInfo, Object tag) {
        return keep(code, accountInfo);
    }

    @Override
    public boolean onTaskBatch(int code, String msg, int serial, XLLixianTask[] resultTasks, int total, Object tag) {
        return keep(code, resultTasks);
    }

    @Override
    public boolean onTaskUpdate(int code, String msg, int serial, XLLixianTask task,
            XLLixianTask[] additionTasks, int index, int total, Object tag) {
        // Keeps additionTasks and not task, since the tests read the extra entries.
        return keep(code, additionTasks);
    }
}
