/*
 * Runs the scanner's NIO selector loop until DeviceManager's running flag is cleared, forceStopped
 * is set, or the selector is null. Each ready connect key is finished, and the address of its
 * attached PendingConnection is parsed into an ip and port and reported through onConnected. The
 * channel is then closed whether or not the connect succeeded. On leaving the loop, it clears the
 * running flag and counts down finishLatch so a waiting caller can go on.
 */
package com.cyvolio.tvassistant.core.scan;

import java.io.IOException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

/**
 * 网络异步IO主循环
 */
class SelectorLoop implements Runnable {

    final DeviceManager scanner;

    SelectorLoop(DeviceManager scanner) {
        this.scanner = scanner;
    }

    public void run() {
        // Sets the running flag only if it was still false.
        scanner.running.compareAndSet(false, true);

        while (true) {
            if (!scanner.running.get() || scanner.forceStopped.get()
                    || scanner.selector == null) { // 优雅停机或强制停机
                break;
            }

            // 获取活动事件个数
            int n = 0;
            try {
                // Waits at most 2000 ms, so the stop flags are checked again at least every two
                // seconds even with no traffic; an IOException ends the loop.
                n = scanner.selector.select(2000);
            } catch (IOException e) {
                break;
            }

            // 超时或无事件
            if (n == 0) {
                continue;
            }

            Set<SelectionKey> keys = scanner.selector.selectedKeys();
            if (keys == null) {
                continue;
            }

            for (Iterator<SelectionKey> it = keys.iterator(); it.hasNext(); ) {
                SelectionKey k = it.next();
                // Each key must be removed from the selected set, or the selector returns it again
                // on the next pass.
                it.remove();

                SelectableChannel c = k.channel();
                // A key cancelled elsewhere is skipped, and its channel is left as it is.
                if (!k.isValid()) {
                    continue;
                }

                if (k.isConnectable() && (c instanceof SocketChannel)) {
                    SocketChannel sc = (SocketChannel) c;
                    PendingConnection pc = (PendingConnection) k.attachment();

                    try {
                        if (sc.finishConnect()) {
                            // 地址格式为 "...:ip:port"
                            int ei = pc.address.indexOf(":");
                            int li = pc.address.lastIndexOf(":");

                            // For "p:h:80", ei is 1 and li is 3, so realIp is "h" and realPort is
                            // 80; the text between the first and last colons becomes the ip.
                            String realIp = pc.address.substring(ei + 1, li);
                            int realPort = Integer
                                    .parseInt(pc.address.substring(li + 1));
                            scanner.onConnected(realIp, realPort);

                            // The key is cancelled only after a finished connect, but the finally
                            // block closes the channel in every case, and closing a channel also
                            // deregisters it.
                            k.cancel();
                        }
                    } catch (IOException e) {
                    } finally {
                        try {
                            sc.close();
                        } catch (IOException e) {
                        }
                    }

                }
            }
        }

        DeviceManager
                .log("Scan Finished >>>>>>>");

        // Resetting running and counting down the latch happen after each break from the loop,
        // including a failed select.
        scanner.running.compareAndSet(true, false);

        scanner.finishLatch.countDown();
    }

}
