/*
 * Runs a ping cycle for one SocketClient on its own HandlerThread: start arms PingTask, sendPing
 * sends PING_REQUEST and arms TimeoutTask, and resetHeartbeat cancels the timeout and re-arms the
 * next ping. PingTask and TimeoutTask read and write its package fields and are posted on its
 * handler. The client is held weakly, so each use checks for null.
 */
package com.cyvolio.tvassistant.socket.client;

import android.os.Handler;
import android.os.HandlerThread;

import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

import java.lang.ref.WeakReference;

/**
 * 用来检测连接的有效性，以及在连接因其他原因异常结束后及时重新发起连接
 *
 */
public final class HeartBeatManager {

    /**
     * Process-wide counters shared by all instances; they are only incremented here, never reset.
     */
    public  static int sentPingCount = 0;
    public  static int ackCount = 0;

    public static final int PING_INTERVAL = 30 * 1000;
    public static final int PING_TIMEOUT = 15 * 1000;


    WeakReference<SocketClient> clientRef;
    public boolean pingRequested = false;
    volatile long lastActivityTime = 0;
    Handler handler;
    Runnable pingTask = new PingTask(this);
    int missedPings = 0;

    private static volatile HeartBeatManager instance;
    private HandlerThread thread;

    /**
     * Creates the shared instance on the first call; later calls ignore their client argument
     * until destroy clears the instance.
     */
    public static HeartBeatManager getInstance(SocketClient client) {
        if (instance == null) {
            synchronized (HeartBeatManager.class) {
                if (instance == null) {
                    instance = new HeartBeatManager(client);
                }
            }
        }
        return instance;
    }
    public HeartBeatManager(SocketClient client) {
        super();
        this.clientRef = new WeakReference<SocketClient>(client);
        if (thread == null) {
            // 新建一个异步线程用来处理心跳任务
            thread = new HandlerThread("HeartBeatManager");
            thread.start();
            // 获取Handler绑定
            handler = new Handler(thread.getLooper());
        }
    }

    public void start() {
        setLastActivityTime(0);
        pingRequested = true;
        // Removing any pending pingTask first keeps a repeated start from queuing two ping loops.
        handler.removeCallbacks(pingTask);
        handler.postDelayed(pingTask, PING_INTERVAL);
    }

    public void setLastActivityTime(long lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }


    private Runnable timeoutTask = new TimeoutTask(this);

    /**
     * 发送ping包
     */
    public void sendPing(Event request) {
        sentPingCount ++;
        SocketClient client = clientRef.get();
        if (client != null) {
            client.send(MessageType.PING_REQUEST, null, client.getEventConnectId(request));
        }
        // The timeout is armed even when the client is gone; 15 s later TimeoutTask counts a miss
        // unless resetHeartbeat removes it first.
        handler.postDelayed(timeoutTask, PING_TIMEOUT);


    }

    /**
     * ping 包回应数+1
     */
    public void onAck(Object ack) {
        ackCount ++;
    }

    public void stop() {
        handler.removeCallbacks(pingTask);
        handler.removeCallbacks(timeoutTask);
        setLastActivityTime(0);
    }

    /**
     * 收到一个响应后及时重置心跳计数
     */
    public void resetHeartbeat() {
        handler.removeCallbacks(timeoutTask);
        handler.removeCallbacks(pingTask);
        handler.postDelayed(pingTask, PING_INTERVAL);
        lastActivityTime = System.currentTimeMillis();
        // Clearing missedPings means two consecutive timeouts with no reset between them are
        // needed before a disconnect is posted.
        missedPings = 0;
    }

    public void destroy() {
        stop();
        clientRef.clear();
        thread.quit();
        // Clearing the instance lets the next getInstance build a fresh manager with a new thread,
        // since this one's looper has been quit.
        instance = null;
    }

}
