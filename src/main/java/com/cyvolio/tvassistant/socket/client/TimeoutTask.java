/*
 * Counts ping timeouts for HeartBeatManager: the first unanswered timeout is only recorded, and
 * the second in a row stops the ping loop and posts SOCKET_DISCONNECTED to the client.
 */
package com.cyvolio.tvassistant.socket.client;

import com.cyvolio.tvassistant.socket.base.EventType;

class TimeoutTask implements Runnable {

    final HeartBeatManager heartBeat;

    TimeoutTask(HeartBeatManager heartBeat) {
        this.heartBeat = heartBeat;
    }

    @Override
    public void run() {
        if (heartBeat.missedPings < 1) { // 若超时次数<1,就+1
            heartBeat.missedPings++;
        } else { // 否则移除计时，连接断开
            heartBeat.handler.removeCallbacks(heartBeat.pingTask);
            // If the client has already been collected, nothing is posted and the ping loop stays
            // stopped.
            SocketClient client = heartBeat.clientRef.get();
            if (client != null) {
                // 投递连接断开
                client.postEventImmediately(
                        EventType.SOCKET_DISCONNECTED, null);
            }
        }
    }
}
