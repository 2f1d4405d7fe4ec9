package com.cyvolio.tvassistant.core.scan;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.files.IoUtils;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.core.PortConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The LAN sweep: every address of the phone's Wi-Fi subnet (/24) is tried with a non-blocking
 * connect, on the box daemon's port for DeviceConnectManager's scan (start) or on the download
 * box's port for the bind screens' probe (startProbe). An address that accepts is asked for its
 * system info by DeviceScanner or RemoteServerScanner, whose listeners get the boxes found.
 */
public class DeviceManager {

	/** The download box's port, where it answers /getsysinfo. */
	public static final int REMOTE_PORT = 8002;
	private static final long SWEEP_MILLIS = 3000;

	private static DeviceManager instance;

	final AtomicBoolean running = new AtomicBoolean(false);
	final AtomicBoolean forceStopped = new AtomicBoolean(false);
	Selector selector;
	CountDownLatch finishLatch = new CountDownLatch(0);
	RemoteServerListener remoteListener;
	private final DeviceScanner deviceScanner = new DeviceScanner();
	private final RemoteServerScanner remoteScanner = new RemoteServerScanner();
	private final Timer timer = new Timer("LanSweep", true);
	private SweepEndTask endTask;

	public static synchronized DeviceManager getInstance() {
		if (instance == null) {
			instance = new DeviceManager();
		}
		return instance;
	}

	public void addListener(DeviceListener listener) {
		deviceScanner.setListener(listener);
	}

	public void registerListener(RemoteServerListener listener) {
		remoteListener = listener;
		remoteScanner.setListener(listener);
	}

	/** Sweeps for box daemons. */
	public void start() {
		deviceScanner.stop();
		sweep("tvd", PortConfig.getPrimaryPort(), false);
	}

	/** Sweeps for download boxes. */
	public void startProbe() {
		remoteScanner.stop();
		sweep("remote", REMOTE_PORT, true);
	}

	public void cancel() {
		stopSweep();
		deviceScanner.stop();
	}

	public void stopProbe() {
		stopSweep();
		remoteScanner.stop();
	}

	public void pause() {
		stopSweep();
	}

	public void release() {
		cancel();
		remoteScanner.stop();
	}

	void onConnected(String ip, int port) {
		if (port == REMOTE_PORT) {
			remoteScanner.probe(ip, port);
		} else {
			deviceScanner.probe(ip);
		}
	}

	static void log(String msg) {
		LogUtil.log("DeviceManager", msg);
	}

	private synchronized void sweep(String kind, int port, boolean probe) {
		stopSweep();
		String prefix = subnetPrefix();
		if (prefix == null) {
			return;
		}
		try {
			selector = Selector.open();
			for (int i = 1; i < 255; i++) {
				String ip = prefix + i;
				SocketChannel channel = null;
				try {
					channel = SocketChannel.open();
					channel.configureBlocking(false);
					if (channel.connect(new InetSocketAddress(ip, port))) {
						channel.close();
						onConnected(ip, port);
					} else {
						channel.register(selector, SelectionKey.OP_CONNECT, new PendingConnection(kind, ip, port));
					}
				} catch (IOException e) {
					log("sweep failed for " + ip + ": " + e);
					IoUtils.closeQuietly(channel);
				}
			}
		} catch (IOException e) {
			log("sweep failed: " + e);
		}
		forceStopped.set(false);
		running.set(true);
		finishLatch = new CountDownLatch(1);
		new Thread(new SelectorLoop(this), "LanSweep-" + kind).start();
		endTask = new SweepEndTask(this, probe);
		timer.schedule(endTask, SWEEP_MILLIS);
	}

	/**
	 * Stops the running sweep, if any, and closes its connects.
	 */
	synchronized void stopSweep() {
		if (endTask != null) {
			endTask.cancel();
			endTask = null;
		}
		if (selector == null) {
			return;
		}
		forceStopped.set(true);
		selector.wakeup();
		try {
			finishLatch.await(3, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		for (SelectionKey key : selector.keys()) {
			try {
				key.channel().close();
			} catch (IOException e) {
				log("close failed: " + e);
			}
		}
		try {
			selector.close();
		} catch (IOException e) {
			log("close failed: " + e);
		}
		selector = null;
	}

	/**
	 * "a.b.c." of the phone's Wi-Fi address, or null without one.
	 */
	private static String subnetPrefix() {
		WifiManager wifi = (WifiManager) TvAssistantAplication.getInstance().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		int ip = wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
		if (ip == 0) {
			return null;
		}
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + ".";
	}
}
