/*
 * Sends remote-control key codes to the connected TV over one of three paths chosen at
 * construction: a MilinkKeyRequest or a KeyEventRequest submitted to RequestDispatcher, or a
 * KeyCommand sent through DeviceConnectManager. On the command path, sendKey queues codes in
 * eventList and keeps one command in flight through requestBusy, which SendCallback clears when
 * the result arrives. queueKey and sendNextKey form a separate queue in keyQueue, paced by handler
 * messages 1 and 2 and guarded by the sending flag. Every send method returns early when the ip or
 * the key code is empty.
 */
package com.cyvolio.tvassistant.controller;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ControllerManager {

	private LinkedList<String> keyQueue = new LinkedList<String>();// 要发送的按键值

	private List<String> eventList = Collections
			.synchronizedList(new LinkedList<String>());

	AtomicBoolean sending = new AtomicBoolean(false);

	private Device device;
	private String ip;
	private int deviceIndex;
	private volatile boolean controllerSupported = false;
	private volatile boolean milinkDevice = false;

	public ControllerManager(final Device device, final int deviceIndex) {
		this.device = device;
		this.ip = device.ip;
		this.deviceIndex = deviceIndex;

		controllerSupported = device.isControllerSupported();

		// Taken from DeviceConnectManager's current device, not from the device argument.
		milinkDevice = DeviceConnectManager.getInstance().getCurrentDevice()
				.isMilinkDevice();
	}

	AtomicBoolean requestBusy = new AtomicBoolean(false);

	private void sendQueuedCommand() {
		// While requestBusy is set, new keys wait in eventList.
		if (!requestBusy.get() && eventList.size() > 0) {
			String keyCode = null;
			keyCode = eventList.remove(0);

			if (!android.text.TextUtils.isEmpty(keyCode)) {
				SendCallback cb = new SendCallback(this);
				LogUtil.debug("==>execute \"" + keyCode + "\" received");

				cb.command = KeyCommand.toCommand(keyCode);
				// Set before sendCommand, so a result that arrives early clears it instead of
				// being overwritten afterwards.
				requestBusy.compareAndSet(false, true);

				DeviceConnectManager.getInstance().sendCommand(device, deviceIndex, cb);
			}
		}
	}

	private Handler handler = new ManagerHandler(this, Looper
			.getMainLooper());

	final void sendNextKey() {
		synchronized (keyQueue) {
			if (!sending.get()) {// 当前没有发送的Key
				if (keyQueue.size() > 0) {
					// 还有要发送的Key，则继续发送
					sending.set(true);
					String key = keyQueue.removeFirst();
					LogUtil.debug("start send control keycode "
							+ key);
					sendKeyImmediately(key);
					// Message 2 is posted 300 ms after each key. In this file, sending is cleared
					// only by queueKey on actionup or stop.
					handler.sendEmptyMessageDelayed(2, 300);

				} else { // 发送完所有Key之后，关闭定时器

					handler.removeMessages(1);
				}

			} else if (keyQueue.size() > 0) {
				// 正在发送Key而且有其他Key要发送时，如果定时器已关闭，则重启定时器
				// 如果本来就打开，则没影响
				handler.sendEmptyMessageDelayed(1, 300);
			}
		}
	}

	/**
	 * 按设备支持的协议发送按键
	 * 
	 * @param keyCode
	 */
	public void sendKey(final String keyCode) {

		if (TextUtils.isEmpty(ip))
			return;
		if (TextUtils.isEmpty(keyCode))
			return;

		// On the Milink path "stop" is dropped and nothing is sent.
		if (milinkDevice) {
			if ("stop".equals(keyCode)) {
			} else {
				MilinkKeyRequest request = new MilinkKeyRequest(ip, keyCode);
				RequestDispatcher.getInstance().submit(request);
			}
		} else if (controllerSupported) {
			KeyEventRequest request = new KeyEventRequest(ip, keyCode);
			RequestDispatcher.getInstance().submit(request);
		} else {

			if ("stop".equals(keyCode)) {
				LogUtil
						.debug("ControllerManager==>\"stop\" received");

				// Drops queued keys only; a command already sent is not recalled.
				eventList.clear();
			} else {
				LogUtil.debug("ControllerManager==>\"" + keyCode + "\" received");
				eventList.add(keyCode);
				sendQueuedCommand();
			}
		}
	}

	public void sendKeyImmediately(final String keyCode) {

		if (TextUtils.isEmpty(ip))
			return;
		if (TextUtils.isEmpty(keyCode))
			return;

		if (milinkDevice) {
			if ("stop".equals(keyCode)) {
			} else {
				MilinkKeyRequest request = new MilinkKeyRequest(ip, keyCode);
				RequestDispatcher.getInstance().submit(request);
			}
		} else if (controllerSupported) {
			KeyEventRequest request = new KeyEventRequest(ip, keyCode);
			RequestDispatcher.getInstance().submit(request);
		} else {
			KeyCommand cb = new KeyCommand();
			cb.command = KeyCommand.toCommand(keyCode);
			DeviceConnectManager.getInstance().sendCommand(device, deviceIndex, cb);
		}
	}

	public void queueKey(final String keyCode) {

		if (TextUtils.isEmpty(ip))
			return;
		if (TextUtils.isEmpty(keyCode))
			return;

		synchronized (keyQueue) {
			LogUtil.debug("eventList  size " + keyQueue.size());
			LogUtil.debug("add keycode " + keyCode);
			// "actionup" only empties the queue, while "stop" also sends stop to the device at
			// once.
			if ("actionup".equals(keyCode)) {
				keyQueue.clear();
				sending.set(false);
			} else if ("stop".equals(keyCode)) {
				keyQueue.clear();
				sending.set(false);
				sendKeyImmediately("stop");
			} else {
				keyQueue.addLast(keyCode);
				handler.sendEmptyMessage(1);
			}
		}

	}
}
