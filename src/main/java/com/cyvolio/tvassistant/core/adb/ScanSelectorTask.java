/*
 * Runs the connect-probe loop of a network scan. It waits on the owner's selector for pending
 * socket connects, reports each host whose connect completes, and signals the end of the scan. The
 * owner shares its scanning flag, selector, listener, port and finished latch with this loop.
 * Clearing scanning, a null selector or an IOException from select ends the loop. The latch is
 * counted down last, so a thread waiting on it sees onFinished already delivered.
 */
package com.cyvolio.tvassistant.core.adb;

import java.io.IOException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

class ScanSelectorTask implements Runnable {

	final AdbConnector owner; // 在当前类中持有所属外部类的引用

	ScanSelectorTask(AdbConnector owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.scanning.compareAndSet(false, true);
		while (owner.scanning.get() && null != owner.selector) {
			int selected;
			try {
				// The two-second timeout lets the loop recheck the scanning flag even when no
				// connect completes.
				selected = owner.selector.select(2000);
			    } catch (IOException e) {
				break;
			}
			if (selected != 0) {
				Set<SelectionKey> keys = owner.selector.selectedKeys();
				if (keys != null) {
					Iterator<SelectionKey> iter = keys.iterator();
					while (iter.hasNext()) {
						SelectionKey key = iter.next();
						// The selector never clears its selected-key set itself, so each key is
						// removed here; without this it would be handled again on the next pass.
						iter.remove();

						SelectableChannel channel = key.channel();
						if (key.isValid() && key.isConnectable() && channel instanceof SocketChannel) {
							SocketChannel sc = (SocketChannel) channel;
							// Each key must carry a FileTransferInfo; only a localPath starting
							// with "scan:" is reported, with those five characters stripped by
							// substring(5).
							FileTransferInfo fileTransferInfo = (FileTransferInfo) key.attachment();
							try {
								// A failed connect throws and is swallowed, so unreachable hosts
								// are simply not reported; the finally block closes the channel in
								// every case, because only the connect result matters.
								if(sc.finishConnect()){
									key.cancel();
									if (null != owner.listener &&
									    fileTransferInfo.localPath.startsWith("scan:")) {
										owner.listener.onStatus(fileTransferInfo.localPath.substring(5),
										                        owner.port);
									}
								}
							    } catch (IOException e) {
							    } finally {
								try {
									sc.close();
								    } catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		}

		// 扫描结束
		AdbConnector.log("Scan Finished >>>>>>>");
		if (null != owner.listener) {
			owner.listener.onFinished();
		}
		// The flag is cleared only if still set, so a scan already stopped by the owner is not
		// disturbed.
		owner.scanning.compareAndSet(true, false);
		owner.finished.countDown();
	}
}
