/*
 * Reader-thread loop for an ADB connection. It reads messages one at a time, skips any that fail
 * isValid, and dispatches by command. CNXN records the device's max payload and model and wakes
 * threads waiting on the connection; AUTH answers the device's challenge. OKAY, WRTE and CLSE go
 * to the stream keyed by arg1 and are forwarded to the optional StreamListener. Any exception ends
 * the loop with onDisconnected, after which the transport is disconnected and readerRunning is
 * cleared under the connection lock.
 */
package com.cyvolio.tvassistant.core.adb.protocol;

import android.text.TextUtils;
import android.util.Log;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.downloadprovider.log.LogInfo;

class MessageReader implements Runnable {

	final AdbConnection transport;
	final AdbConnection connection;

	MessageReader(AdbConnection transport, AdbConnection connection) {
		this.transport = transport;
		this.connection = connection;
	}

	@Override
	public void run() {
		// Interruption is checked only between messages, since AdbHeader.read blocks until a whole
		// message arrives.
		while (!transport.thread.isInterrupted()) {
			try {
				AdbHeader header = AdbHeader.read(transport.input);
				// Messages with a wrong magic or checksum are dropped and reading continues.
				if (AdbMessages.isValid(header)) {
					Log.e("controller", "msg.command=" + header.command +
					      LogInfo.suffix());
					switch (header.command) {
						case 1314410051: // CNXN
							LogUtil.log("[[CoreService]]==> CNXN received");
							synchronized (connection) {
								// maxPayload, model and connected are set under the connection lock,
								// and notifyAll then wakes threads waiting on it.
								connection.maxPayload = header.arg1;

								LogUtil.log("[[CoreService]]==> PAYLOAD: " + new String(header.payload));

								// 解析设备model
								String name = new String(header.payload, "UTF-8");
								if (!TextUtils.isEmpty(name)) {
									// The model is the banner text after "ro.product.model=" up to
									// the next ';'; for example, "ro.product.model=X1;" gives
									// "X1". An empty value or a missing '=' or ';' leaves model
									// unchanged.
									int index = name.indexOf("ro.product.model");
									if (-1 != index) {
										String model = name.substring(index);
										int start = model.indexOf("=");
										int end = model.indexOf(";");
										if (-1 != start && -1 != end && start + 1 < end) {
											connection.model = model.substring(start + 1, end);
										}
									}
								}
								// OKAY, WRTE and CLSE are ignored until this flag is true, so
								// stream traffic before CNXN is dropped.
								connection.connected = true;
								connection.notifyAll();

								if (null != transport.connectionListener) {
									transport.connectionListener.onConnected(transport.address);
								}
							}
							break;
						case 1213486401: // AUTH
							LogUtil.log("[[CoreService]]==> AUTH received");
							// Only challenges with arg0 1 are answered. The first gets a type-2
							// signature of the payload; once authSent is set, every later one gets
							// a type-3 message with the public key.
							if (header.arg0 == 1) {
								byte[] response;
								if (connection.authSent) {
									response = AdbMessages.authMessage(3,
									                                   connection.signer.getPublicKey());
								} else {
									response = AdbMessages.authMessage(2, connection.signer.sign(header.payload));
									connection.authSent = true;
								}
								connection.output.write(response);
								connection.output.flush();
							}
							break;
						case 1497451343: // OKAY
						case 1163154007: // WRTE
						case 1163086915: // CLSE
							if (connection.connected) {
								// arg1 holds the id this side assigned when opening, so it keys
								// the streams map; arg0 is the device's id.
								AdbStream stream = transport.streams.get(header.arg1);
								if (stream != null) {
									// 获取流监听回调
									StreamListener listener = null == transport.listenerRef ? null : transport.listenerRef.get();

									// Handling runs under the stream's monitor, the same one write
									// waits on, so the notify below reaches a writer blocked
									// there.
									synchronized (stream) {
										if (header.command == 1497451343) {
											LogUtil.log("[[CoreService]]==> OKAY received");
											stream.setRemoteId(header.arg0);
											stream.setReady();
											// notify wakes a single writer, matching the single
											// permit that setReady grants.
											stream.notify();

											if (null != listener) {
												Log.e("controller", "onStartToRead" + LogInfo.suffix());
												listener.onStart(stream, null);
											}
										} else if (header.command == 1163154007) {
											LogUtil.log("[[CoreService]]==> WRTE received");
											stream.enqueue(header.payload);
											// Each WRTE is acknowledged at once, before the
											// listener callback runs.
											stream.sendOkay();

											if (null != listener) {
												Log.e("controller", "onDataRead" + LogInfo.suffix());
												listener.onData(stream, header.payload);
											}
										} else if (header.command == 1163086915) {
											LogUtil.log("[[CoreService]]==> CLSE received");
											// The stream is removed before being marked closed, so
											// later messages with this id find no stream and are
											// dropped.
											connection.streams.remove(header.arg1);
											stream.markClosed();
											if (null != listener) {
												Log.e("controller",
												      "onFinishToRead" + LogInfo.suffix());
												listener.onFinish(stream, null);
											}
										}
									}
								}
							}
							break;
						default:
						break;
					}
				}
			    } catch (Exception e) {
				e.printStackTrace();
				LogUtil.log("CoreService",
				            e == null ? "Exception in readThread"
				                      : e.getMessage());

				// Any exception, including end of stream in AdbHeader.read or a failed AUTH write,
				// reports the disconnect once and leaves the loop.
				if (null != transport.connectionListener) {
					transport.connectionListener.onDisconnected(transport.address);
				}

				break;
			}
		}

		// Cleanup runs under the connection lock, and notifyAll wakes threads waiting on the
		// connection after a failure as well as after CNXN.
		synchronized (connection) {
			transport.disconnect();

			connection.notifyAll();

			connection.readerRunning = false;
		}
	}

}
