/*
 * Applies device-discovery, connection and Wi-Fi events to the device popup window on the
 * handler's thread, chosen by message code. Most codes first re-register the window's list
 * listener, re-sort its devices and refresh the adapter. They then switch the window between its
 * scanning, no-device, device-list and no-Wi-Fi views and update the title. The window is held
 * weakly, and messages that arrive after it is gone are ignored. Codes 1002, 11 and 0 chain: a
 * late Wi-Fi reconnect schedules 11, which may start a rescan with a pending auto-connect, and the
 * next 0 performs that connection.
 */
package com.cyvolio.tvassistant;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.cyvolio.downloadprovider.androidutil.NetworkChecker;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.stat.StatEvents;
import com.plugin.common.utils.LogUtil;

import java.lang.ref.WeakReference;

class DeviceManagerHandler extends Handler {

    /**
     * Held as a weak reference, so queued or delayed messages do not keep the window reachable.
     */
    private WeakReference<DeviceManagerPopupWindow> windowRef;

    public DeviceManagerHandler(DeviceManagerPopupWindow deviceManagerPopupWindow) {
        this.windowRef = new WeakReference<>(deviceManagerPopupWindow);
    }

    @Override
    public void handleMessage(Message msg) {
        DeviceManagerPopupWindow deviceManagerPopupWindow = this.windowRef.get();
        if (deviceManagerPopupWindow != null) {
            switch (msg.what) {
                // Code 0, logged as scan complete: stops the refresh icon's spin and shows the
                // list with a success report carrying the device count. A null or empty list
                // instead shows the no-device view and reports failure.
                case 0:
                    deviceManagerPopupWindow.addDeviceListListener();
                    deviceManagerPopupWindow.sortDevices();
                    deviceManagerPopupWindow.deviceAdapter.notifyDataSetChanged();
                    deviceManagerPopupWindow.updateTitle();
                    deviceManagerPopupWindow.refreshIcon.clearAnimation();
                    if (deviceManagerPopupWindow.deviceList == null || deviceManagerPopupWindow.deviceList.size() <= 0) {
                        deviceManagerPopupWindow.showNoDevice();
                        StatEvents.reportScanTvFailed(deviceManagerPopupWindow.activity);
                    } else {
                        deviceManagerPopupWindow.showDeviceList();
                        StatEvents.reportScanTvSuccess(deviceManagerPopupWindow.activity, deviceManagerPopupWindow.deviceList.size() + "");
                    }
                    // A visibility of 0 is View.VISIBLE; a visible list is scrolled back to its
                    // first row.
                    if (deviceManagerPopupWindow.deviceListView.getVisibility() == 0) {
                        deviceManagerPopupWindow.deviceListView.setSelection(0);
                    }
                    // The flag is cleared before connecting so only one scan completion triggers
                    // auto-connect; if no last connected device is found, nothing is connected.
                    if (deviceManagerPopupWindow.autoConnectPending) {
                        deviceManagerPopupWindow.autoConnectPending = false;
                        Device deviceFindLastConnectedDevice = deviceManagerPopupWindow.findLastConnectedDevice();
                        if (deviceFindLastConnectedDevice != null) {
                            StatEvents.reportAutoConnectTv(deviceManagerPopupWindow.activity, deviceFindLastConnectedDevice.title);
                            LogUtil.logWithTag("DeviceManagerPopupWindow", "start connect to last connected device " + deviceFindLastConnectedDevice);
                            DeviceConnectManager.getInstance().connect(deviceFindLastConnectedDevice);
                        }
                    }
                    LogUtil.logWithTag("DeviceManagerPopupWindow", "SCAN_COMPLETE");
                    break;
                // Code 1 shows the list view only when there are devices; an empty list leaves the
                // current view as it is.
                case 1:
                    deviceManagerPopupWindow.addDeviceListListener();
                    deviceManagerPopupWindow.sortDevices();
                    deviceManagerPopupWindow.deviceAdapter.notifyDataSetChanged();
                    if (deviceManagerPopupWindow.deviceList != null && deviceManagerPopupWindow.deviceList.size() > 0) {
                        deviceManagerPopupWindow.showDeviceList();
                        break;
                    }
                    break;
                // Code 2 refreshes only the title while the list view is hidden. The check below
                // runs in both branches, so a non-empty list always ends with showDeviceList.
                case 2:
                    deviceManagerPopupWindow.addDeviceListListener();
                    deviceManagerPopupWindow.sortDevices();
                    deviceManagerPopupWindow.deviceAdapter.notifyDataSetChanged();
                    if (deviceManagerPopupWindow.deviceListView.getVisibility() != View.VISIBLE) {
                        deviceManagerPopupWindow.updateTitle();
                    } else if (deviceManagerPopupWindow.deviceList != null && deviceManagerPopupWindow.deviceList.size() > 0) {
                        deviceManagerPopupWindow.showDeviceList();
                    }
                    if (deviceManagerPopupWindow.deviceList != null && deviceManagerPopupWindow.deviceList.size() > 0) {
                        deviceManagerPopupWindow.showDeviceList();
                        break;
                    }
                    break;
                // Code 5, logged as scan start, shows the list if devices are already known and
                // the scanning view otherwise. It also starts the refresh icon's rotation, which
                // code 0 later clears.
                case 5:
                    deviceManagerPopupWindow.addDeviceListListener();
                    deviceManagerPopupWindow.sortDevices();
                    deviceManagerPopupWindow.deviceAdapter.notifyDataSetChanged();
                    if (deviceManagerPopupWindow.deviceList != null && deviceManagerPopupWindow.deviceList.size() > 0) {
                        deviceManagerPopupWindow.showDeviceList();
                    } else {
                        deviceManagerPopupWindow.showScanning();
                    }
                    deviceManagerPopupWindow.refreshIcon.startAnimation(AnimationUtils.loadAnimation(deviceManagerPopupWindow.activity, R.anim.rotate));
                    deviceManagerPopupWindow.updateTitle();
                    deviceManagerPopupWindow.scanning = false;
                    LogUtil.logWithTag("DeviceManagerPopupWindow", "SCAN_START");
                    break;
                // Code 7 dismisses the window; removeMessages drops any further queued 7s, so
                // several connect clicks in quick succession lead to one dismissal.
                case 7:
                    deviceManagerPopupWindow.dismiss();
                    removeMessages(7);
                    LogUtil.logWithTag("DeviceManagerPopupWindow", "AUTO_UP");
                    break;
                // Code 11 is sent with a delay by code 1002; any duplicates queued in the meantime
                // are removed so one rescan decision runs.
                case 11:
                    removeMessages(11);
                    // Only rescan when no device is connected or connecting and the activity is running
                    if (deviceManagerPopupWindow.selectedDevice == null || (deviceManagerPopupWindow.selectedDevice.state != Device.ConnectState.CONNECTED && deviceManagerPopupWindow.selectedDevice.state != Device.ConnectState.CONNECTING)) {
                        // The window's activity must be a MainActivity here or the cast throws; no
                        // rescan starts while its mIsStop flag is set.
                        MainActivity mainActivity = (MainActivity) deviceManagerPopupWindow.activity;
                        if (!mainActivity.mIsStop) {
                            deviceManagerPopupWindow.autoConnectPending = true;
                            // autoConnectPending is set before autoConnect so that the next code 0
                            // connects to the last connected device.
                            deviceManagerPopupWindow.autoConnect();
                            LogUtil.logWithTag("DeviceManagerPopupWindow", "WIFI连接，自动扫描");
                            break;
                        }
                    }
                    break;
                // Codes 101 and 102 (title and friendly-name updates) only re-sort, redraw rows
                // and refresh the title; the visible view is left unchanged.
                case 101:
                    deviceManagerPopupWindow.addDeviceListListener();
                    deviceManagerPopupWindow.sortDevices();
                    deviceManagerPopupWindow.deviceAdapter.notifyDataSetChanged();
                    deviceManagerPopupWindow.updateTitle();
                    LogUtil.logWithTag("DeviceManagerPopupWindow", "device title update...");
                    break;
                case 102:
                    deviceManagerPopupWindow.addDeviceListListener();
                    deviceManagerPopupWindow.sortDevices();
                    deviceManagerPopupWindow.deviceAdapter.notifyDataSetChanged();
                    deviceManagerPopupWindow.updateTitle();
                    LogUtil.logWithTag("DeviceManagerPopupWindow", "device friendly name update...");
                    break;
                // Code 1001, logged as Wi-Fi disconnected: shows the no-Wi-Fi view, clears the
                // selected device and reports the loss with the count of active download tasks.
                case 1001:
                    deviceManagerPopupWindow.addDeviceListListener();
                    deviceManagerPopupWindow.sortDevices();
                    deviceManagerPopupWindow.deviceAdapter.notifyDataSetChanged();
                    deviceManagerPopupWindow.updateWifiName();
                    deviceManagerPopupWindow.showNoWifi();
                    deviceManagerPopupWindow.scanning = false;
                    deviceManagerPopupWindow.selectedDevice = null;
                    deviceManagerPopupWindow.updateTitle();
                    // The Wi-Fi alert is shown only when NetworkChecker still reports some network
                    // as available.
                    if (NetworkChecker.isNetworkAvailable(deviceManagerPopupWindow.activity)) {
                        DisconnectAlerts.showWifiAlert(deviceManagerPopupWindow.activity);
                    }
                    int activeCount = DownloadTaskManager.getInstance().getActiveCount();
                    StatEvents.reportWifiLost(deviceManagerPopupWindow.activity, activeCount + "");
                    LogUtil.logWithTag("DeviceManagerPopupWindow", "WIFI_STATE_DISCONNECT");
                    break;
                case 1002:
                    // Code 1002 (Wi-Fi connected) is ignored for 5000 ms after openTime. For
                    // example, a message 3 s after opening does nothing, while one at 6 s
                    // refreshes the views and schedules code 11.
                    if (System.currentTimeMillis() - deviceManagerPopupWindow.openTime > 5000) {
                        deviceManagerPopupWindow.addDeviceListListener();
                        deviceManagerPopupWindow.sortDevices();
                        deviceManagerPopupWindow.deviceAdapter.notifyDataSetChanged();
                        deviceManagerPopupWindow.updateTitle();
                        if (deviceManagerPopupWindow.deviceList == null || deviceManagerPopupWindow.deviceList.size() <= 0) {
                            deviceManagerPopupWindow.showNoDevice();
                        } else {
                            deviceManagerPopupWindow.showDeviceList();
                        }
                        // Code 11, one second later, decides whether a rescan with auto-connect is
                        // needed.
                        sendEmptyMessageDelayed(11, 1000L);
                        deviceManagerPopupWindow.updateWifiName();
                        LogUtil.logWithTag("DeviceManagerPopupWindow", "WIFI_STATE_CONNECTED");
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
