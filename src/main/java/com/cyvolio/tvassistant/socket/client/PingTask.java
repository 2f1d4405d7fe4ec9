/*
 * One heartbeat step posted on HeartBeatManager's handler: when a ping is due it posts CLIENT_PING
 * to the client, restarts the client if that post fails, and otherwise reposts itself based on the
 * time since the last recorded activity.
 */
package com.cyvolio.tvassistant.socket.client;

import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.core.ClientSocketHelper;
import com.cyvolio.tvassistant.socket.base.EventType;
import com.cyvolio.tvassistant.socket.net.NetworkAddress;

class PingTask implements Runnable {

    final HeartBeatManager heartBeat; // 所属的心跳管理器

    PingTask(HeartBeatManager heartBeat) {
        this.heartBeat = heartBeat;
    }

    @Override
    public void run() {
        // A ping is due once start has requested one, or once 28 500 ms have passed since
        // lastActivityTime, which is 1.5 s short of PING_INTERVAL. If the client has been
        // collected, no ping is sent but the task still reposts itself.
        final long elapsed = System.currentTimeMillis() - heartBeat.lastActivityTime;
        // 若时间到了就发送ping
        if (heartBeat.pingRequested || elapsed >= 28500L) {
            // 初始化
            if (heartBeat.pingRequested) {
                heartBeat.pingRequested = false;
            }
            SocketClient client = heartBeat.clientRef.get();
            if (client != null) {
                boolean success = client.postEventImmediately(
                        EventType.CLIENT_PING, null);
                if (!success) {
                    // 若发送不成功就移除心跳任务并重新启动客户端
                    heartBeat.handler.removeCallbacks(heartBeat.pingTask);
                    NetworkAddress address = heartBeat.clientRef.get()
                            .getConnector();
                    // Reconnects with the client's current connector address, passing the port as
                    // a string, then returns without reposting, so the old ping loop ends here.
                    ClientSocketHelper.startClient(TvAssistantAplication
                            .getInstance().getApplicationContext(), address
                            .getHostname(), String.valueOf(address.getPort()),
                            address.getSequence(), heartBeat.clientRef.get()
                                    .getName());
                    return;
                }
            }

        }
        // 设置心跳计时
        long delay = HeartBeatManager.PING_INTERVAL - elapsed;
        // Example: 10 000 ms elapsed gives 20 000 ms; while lastActivityTime is 0 the elapsed time
        // is the whole epoch time, so the delay falls back to the full interval.
        if (delay > HeartBeatManager.PING_INTERVAL) {
            delay = HeartBeatManager.PING_INTERVAL;
        } else if (delay <= 0) {
            delay = HeartBeatManager.PING_INTERVAL;
        }
        // Example: with 29 000 ms elapsed, a ping is sent and the delay is 1 000 ms; if no
        // activity is recorded meanwhile, the next run sends again and its zero delay falls back
        // to 30 000 ms.
        heartBeat.handler.postDelayed(this, delay);
    }

}
