/*
 * Runs as a started Android service that keeps one socket client to a remote host and passes
 * commands to it. Other components call the static helpers, which send explicit intents, and
 * onStartCommand routes each intent by action to a connect attempt, a client command or a stop.
 * Connect attempts run on a single-thread executor through ConnectTask back into connectClient,
 * while a second single-thread executor runs EventLoopTask over the shared event queue.
 * StatusReceiver also uses the client field and clears it when its socket closes. The destroyed
 * flag makes a connect that finishes after onDestroy close its client again.
 */
package com.cyvolio.tvassistant.socket;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.socket.base.EventType;
import com.cyvolio.tvassistant.socket.client.SocketClient;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyApkPkgInfo;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyDownloadInfo;
import com.cyvolio.tvassistant.socket.net.NetworkAddress;
import com.cyvolio.tvassistant.socket.net.PlainSocketProvider;

import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClientSocketService extends Service {

	/**
	 * Single thread, so connect attempts run one after another and off the main thread.
	 */
	private ExecutorService connectExecutor = Executors.newFixedThreadPool(1);
	/**
	 * Runs only EventLoopTask, which blocks on the event queue.
	 */
	private ExecutorService eventExecutor = Executors.newFixedThreadPool(1);
	
	/**
	 * Package-private so StatusReceiver can drop it; it is replaced on each connect and set to
	 * null on stop, on destroy or when the socket closes.
	 */
	SocketClient client = null;
	private BroadcastReceiver statusReceiver = new StatusReceiver(this);
	
	private String host;
	private int port;
	/**
	 * Volatile because onDestroy sets it on the main thread while connectClient reads it on the
	 * connect thread.
	 */
	private volatile boolean destroyed = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Starts the loop once per service instance, because later start requests do not run
		// onCreate again.
		startEventLoop();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.cyvolio.socket.status");
		 LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(statusReceiver,
				 intentFilter);
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null) {
			handleIntent(intent);
		}
		
		// START_STICKY makes the system recreate the service after it is killed; that restart can
		// deliver a null intent, which the check above skips.
		return Service.START_STICKY;
	}
	
	private void startEventLoop() {
		eventExecutor.execute(new EventLoopTask(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		destroyed = true;
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(statusReceiver);
		connectExecutor.shutdown();
		eventExecutor.shutdown();
		// This does not wait for a connect already running on the connect thread; connectClient
		// checks destroyed after connect returns to cover that case.
		if(client != null) 
			client.disconnect("onDestroy");
		client = null;
	}
	
	/**
	 * The service then disconnects and stops, but only if a client exists.
	 */
	public static void stop(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ClientSocketService.class);
		intent.setAction("com.cyvolio.socket.service.stop");
		context.startService(intent);
	}

    /**
     * The bundle should carry the ip, port, connectId and clientName extras that handleIntent
     * reads.
     */
    public static void connect(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, ClientSocketService.class);
        intent.setAction("com.cyvolio.socket.service");
        if (bundle != null)
            intent.putExtras(bundle);
        context.startService(intent);

    }
    
	/**
	 * The bundle carries cmd plus its arguments, for example url, packageName, appName,
	 * versionCode and appInfo for downloadUrl.
	 */
	public static void sendCommand(Context context, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(context, ClientSocketService.class);
		intent.setAction("com.cyvolio.socket.cmd");
		if(bundle != null)
			intent.putExtras(bundle);
		context.startService(intent);
	}

	
	/**
	 * Returns false on every path, and onStartCommand ignores the result.
	 */
	private boolean handleIntent(Intent intent) {
		if(TextUtils.isEmpty(intent.getAction())) {
			LogUtil.log("[[ClientSocketService]] action is empty, do nothing");
			return false;
		}
		
		if("com.cyvolio.socket.service".equals(intent.getAction())) {
            /* 主动连接流程*/
            String ip = intent.getStringExtra("ip");
            int port = intent.getIntExtra("port", -1);
            int connectId = intent.getIntExtra("connectId", -1);
            String fromPackageName = intent.getStringExtra("clientName");

            // A missing port defaults to -1, so an intent without a port is dropped here and no
            // connect is attempted.
            if (TextUtils.isEmpty(ip) || port <= 0) {
                return false;
            }
			connectExecutor.execute(new ConnectTask(this, ip, port, connectId, fromPackageName));
		} else if("com.cyvolio.socket.cmd".equals(intent.getAction())) {
            // A command with no client, or with no cmd, stops the service, while an unrecognized
            // cmd is ignored.
            if (client == null) {
                stopSelf();
            } else {
                String cmd = intent.getStringExtra("cmd");
                if (TextUtils.isEmpty(cmd)) {
                    stopSelf();
                } else if ("getInfo".equals(cmd)) {
                    LogUtil.log("SocketClient", "getInfo");
                    client.postEvent(EventType.CLIENT_GETINFO, null);
                } else if ("downloadUrl".equals(cmd)) {
                    LogUtil.log("SocketClient", "downloadUrl");
                    // versionCode defaults to 1 when it is absent.
                    BodyDownloadInfo downloadInfo = new BodyDownloadInfo(intent.getStringExtra("url"), intent.getStringExtra("packageName"), intent.getStringExtra("appName"), intent
                            .getIntExtra("versionCode", 1), intent.getStringExtra("appInfo"));
                    client.postEvent(EventType.CLIENT_DOWNLOAD, downloadInfo);
                } else if ("appState".equals(cmd)) {
                    LogUtil.log("SocketClient", "appState");
                    client.postEvent(EventType.CLIENT_APPSTATE, null);
                } else if ("cancelInstall".equals(cmd)) {
                    LogUtil.log("SocketClient", "cancelInstall");
                    String packageName = intent.getStringExtra("packageName");
                    BodyApkPkgInfo apkPkgInfo = new BodyApkPkgInfo(packageName);
                    client.postEvent(EventType.CLIENT_CANCEL_INSTALL, apkPkgInfo);
                }
            }
		} else if("com.cyvolio.socket.service.stop".equals(intent.getAction())) {

            // With no client, the stop action is ignored and the service keeps running.
            if (client != null) {
                client.disconnect("disconnect");
                client = null;
                stopSelf();
            }
        }
		return false;
	}
	
	/**
	 * Synchronized so that two connects never interleave their replacement of client. Returns
	 * false if the service is destroyed, if the host does not resolve or if connect fails.
	 */
	final synchronized boolean connectClient(String ip, int port, int connectId, String fromPackageName) {
		if (destroyed) {
			return false;
		}
		boolean connect = true;
		host = ip;
		this.port = port;
		PlainSocketProvider socketProvider = new PlainSocketProvider();
		NetworkAddress address = new NetworkAddress(host, port, connectId);
		try {
			// Resolution fails before the old client is touched, so a bad host leaves the current
			// connection in place.
			address.resolve();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return false;
		}
		// Only one client is kept, and the previous one is disconnected before it is replaced.
		if(client != null) {
			client.disconnect("before_connect");
		}
		
		// An empty name falls back to the service's own name.
		fromPackageName = TextUtils.isEmpty(fromPackageName) ? "ClientSocketService" : fromPackageName;
		SocketClient newClient = new SocketClient(getApplicationContext(), fromPackageName, address, socketProvider, null);
		client = newClient;
		// The result is what client.connect reports unless the service was destroyed meanwhile,
		// and ConnectTask passes it on.
		connect = newClient.connect();
		// onDestroy may have run while connect blocked on this thread, so the new client is
		// disconnected here rather than left open.
		if (destroyed) {
			newClient.disconnect("onDestroy");
			return false;
		}
		return connect;
	}

}
