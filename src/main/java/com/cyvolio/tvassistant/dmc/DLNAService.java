/*
 * Runs UPnP device discovery as an Android service. onCreate builds a control point, a search
 * thread bound to it and a receiver for connectivity and Wi-Fi state broadcasts. onDestroy stops
 * the thread and the control point and unregisters the receiver. Each start command, and each
 * Wi-Fi-enabled broadcast through the receiver, calls startSearch. onBind returns null, so the
 * service is driven only by startService and stopService.
 */
package com.cyvolio.tvassistant.dmc;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.dmc.search.SearchThread;

import org.cybergarage.upnp.ControlPoint;

public class DLNAService extends Service {

    private ControlPoint controlPoint;
    private SearchThread searchThread;
    private WifiStateReceiver wifiReceiver;

    public DLNAService() {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * The control point must exist before the thread, because the SearchThread constructor
     * registers its device-change listener on it.
     */
    private void init() {
        controlPoint = new ControlPoint();
        searchThread = new SearchThread(controlPoint, getApplicationContext());
        registerWifiReceiver();
    }

    private void release() {
        stopSearch();
        unregisterWifiReceiver();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startSearch();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Package-visible so WifiStateReceiver can call it. Resetting the retry count to 0 puts the
     * thread back on its 5-second wait for the next passes. The first call after onCreate finds
     * the thread created but not yet started, so it calls start(). Later calls find it alive and
     * only wake it, which cuts its current wait short so a search runs at once.
     */
    final void startSearch() {
        if (searchThread != null) {
            LogUtil.log("DLNAService", "thread is not null");
            searchThread.setRetryCount(0);
        } else {
            LogUtil.log("DLNAService", "thread is null, create a new thread");
            searchThread = new SearchThread(controlPoint,
                    getApplicationContext());
        }
        if (searchThread.isAlive()) {
            LogUtil.log("DLNAService", "thread is alive");
            searchThread.wakeUp();
        } else {
            LogUtil.log("DLNAService", "start the thread");
            searchThread.start();
        }
    }

    /**
     * Stops the thread before the control point, then drops both references. The null check makes
     * a second call do nothing.
     */
    private void stopSearch() {
        if (searchThread != null) {
            searchThread.stopThread();
            controlPoint.stop();
            searchThread = null;
            controlPoint = null;
            LogUtil.log("DLNAService", "stop dlna search Thread");
        }
    }

    /**
     * The null check keeps the receiver registered at most once. unregisterWifiReceiver clears the
     * field so a later registration can take place.
     */
    private void registerWifiReceiver() {
        if (wifiReceiver == null) {
            wifiReceiver = new WifiStateReceiver(this);
            IntentFilter intentFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            registerReceiver(wifiReceiver, intentFilter);
        }
    }

    private void unregisterWifiReceiver() {
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

}
