/*
 * Test callback that keeps the code, message and payload of whichever RemoteCallback overload the
 * client calls, and lets a test block until one has fired. Every onResult and onEvent override
 * passes its values to keep, which stores them and sets done. await pumps Robolectric's main
 * looper, where replies are delivered, and returns this so a call chains as
 * callback.await().result.
 */
package com.cyvolio.common.remotecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Keeps what the last reply of a remote-download request handed its callback. */
class RemoteResultCallback extends RemoteCallback {
    boolean done;
    /**
     * Starting at -100 keeps a reply that never arrived from passing as code 0.
     */
    int code = -100;
    String message;
    Object result;

    private boolean keep(int code, String message, Object result) {
        this.code = code;
        this.message = message;
        this.result = result;
        done = true;
        return true;
    }

    /** Runs the main looper until the reply has arrived (10 s at most). */
    RemoteResultCallback await() throws InterruptedException {
        // 1000 rounds of idle and a 10 ms sleep give the 10 s bound; the sleep lets work on other
        // threads post to the looper before the next idle.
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
    public boolean onResult(int errcode, String errstr, int serial, int count, XLRemoteDevice[] devs, Object data) {
        return keep(errcode, errstr, devs);
    }

    @Override
    public boolean onResult(int errcode, String errstr, int serial, XLRC_REMOTETASK[] tasks, int recycleNum,
            int serverFailNum, int completeNum, int dlNum, int sync, XLRemoteDevice dev, Object data) {
        return keep(errcode, errstr, tasks);
    }

    @Override
    public boolean onResult(int errcode, String errstr, int serial, CreateTaskItem[] items, XLRemoteDevice dev, Object data) {
        return keep(errcode, errstr, items);
    }

    @Override
    public boolean onResult(int errcode, String errstr, int serial, String infoHash, XLRemoteDevice dev, Object data) {
        return keep(errcode, errstr, infoHash);
    }

    @Override
    public boolean onResult(int errcode, String errstr, int serial, BtFileInfo[] file, XLRemoteDevice dev, Object data) {
        return keep(errcode, errstr, file);
    }

    @Override
    public boolean onEvent(int errcode, String errstr, int serial, BtFileInfo[] file, XLRemoteDevice dev, Object data) {
        return keep(errcode, errstr, file);
    }

    @Override
    public boolean onResult(int errcode, BindTarget target, String errstr, int serial, Object data) {
        return keep(errcode, errstr, target);
    }
}
