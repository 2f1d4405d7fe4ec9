package com.cyvolio.common.remotecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Keeps what the last reply of a remote-download request handed its callback. */
class RemoteResultCallback extends RemoteCallback {
    boolean done;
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
    public boolean onResult(int type, String pid, int result, int state, XLRemoteDevice[] devs, Object data) {
        return keep(type, pid, devs);
    }

    @Override
    public boolean onResult(int type, String pid, int result, XLRC_REMOTETASK[] tasks, int total, int page,
            int blockSize, int time, int taskType, XLRemoteDevice dev, Object data) {
        return keep(type, pid, tasks);
    }

    @Override
    public boolean onResult(int type, String pid, int result, CreateTaskItem[] items, XLRemoteDevice dev, Object data) {
        return keep(type, pid, items);
    }

    @Override
    public boolean onResult(int type, String pid, int result, String id, XLRemoteDevice dev, Object data) {
        return keep(type, pid, id);
    }

    @Override
    public boolean onResult(int type, String pid, int result, BtFileInfo[] file, XLRemoteDevice dev, Object data) {
        return keep(type, pid, file);
    }

    @Override
    public boolean onEvent(int type, String pid, int result, BtFileInfo[] file, XLRemoteDevice dev, Object data) {
        return keep(type, pid, file);
    }

    @Override
    public boolean onResult(int type, BindTarget tar, String pid, int result, Object data) {
        return keep(type, pid, tar);
    }
}
