/*
 * Polls the proxy for the next message every 50 ms until proxy.running is cleared, the client
 * socket is missing or disconnected, or a parse yields DISCONNECT or UNKNOWN.
 */
package com.cyvolio.tvassistant.socket.client;

import android.os.SystemClock;

import com.plugin.common.utils.LogUtil;

/**
 * 用于不断轮询接收的消息
 */
class ReadLoop implements Runnable {

    final ServerProxyXl proxy;

    ReadLoop(ServerProxyXl proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        // running is shared with the proxy, so clearing it from elsewhere ends the loop after the
        // current pass.
        while (proxy.running) {
            LogUtil.log("SocketClient", "Sever Thread ID : " + Thread.currentThread().getId());
            if (proxy.client != null) {
                if (!proxy.client.isConnected()) {
                    proxy.running = false;
                    break;
                }
            } else {
                proxy.running = false;
                break;
            }
            final ServerProxyXl.ParseResult result = proxy.processNext();
            // Any result other than DISCONNECT or UNKNOWN keeps the loop going.
            switch (result) {
                case DISCONNECT:
                case UNKNOWN:
                    proxy.running = false;
                    break;
                default:
                    break;
            }
            try {
                if (proxy.running) {
                    // The sleep is skipped once running is false, so the loop exits at once.
                    SystemClock.sleep(50);
                }
            } catch (Exception ignore) {
            }
        }
    }
}
