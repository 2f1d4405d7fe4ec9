/*
 * Runs the drop-down panel that lists smart-TV devices on the current Wi-Fi and shows the connect
 * state in the activity's title bar. The constructor binds views from both the popup content and
 * the title bar, creates the handler, then registers listener objects with DeviceConnectManager,
 * ListenerRegistry and SupportDeviceManager. Those listeners post messages or runnables to the
 * handler or call back into this window. deviceList, selectedDevice and scanning are shared state
 * written by the listeners and read by show, updateTitle and the adapter. show picks one of four
 * panels each time the window opens, and release must be called to unregister the constructor's
 * listeners and drop queued messages.
 */
package com.cyvolio.tvassistant;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.downloadprovider.util.StringUtil;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.discovery.MdnsDiscovery;
import com.cyvolio.tvassistant.common.utils.DeviceChangeListener2;
import com.cyvolio.tvassistant.common.utils.ListenerRegistry;
import com.cyvolio.tvassistant.core.ConnectionListener;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.Device.ConnectState;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DeviceEventListener;
import com.cyvolio.tvassistant.core.ScanListener;
import com.cyvolio.tvassistant.core.TitleChangeListener;
import com.cyvolio.tvassistant.core.install.VideoDeviceManager;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.stat.StatEvents;
import com.cyvolio.tvassistant.ui.ScanView;
import com.cyvolio.tvassistant.ui.TwoButtonDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class DeviceManagerPopupWindow extends PopupWindow {
    
	static final String LOG_TAG = "DeviceManagerPopupWindow";

    /**
     * Message codes for handler. MSG_SHOW_SCAN, MSG_DEVICE_LIST (scan count in arg1, list in obj)
     * and MSG_DEVICES_UPDATED come from DeviceSearchListener. MSG_STATUS_UPDATE comes from
     * DeviceStateListener, MSG_TITLE_CHANGED from DeviceTitleListener, and the two Wi-Fi codes
     * from WifiStateReceiver.
     */
    static final int MSG_DEVICE_LIST = 0;

    static final int MSG_DEVICES_UPDATED = 1;

    static final int MSG_STATUS_UPDATE = 2;
    
    static final int MSG_SHOW_SCAN = 5;

    /**
     * PopupConnectListener sends this 1000 ms after a successful connect. show and
     * RetryClickListener remove it, so reopening the window or rescanning cancels a pending one.
     */
    static final int MSG_DISMISS_AND_TEST = 7;

    static final int MSG_TITLE_CHANGED = 101;

    static final int MSG_WIFI_DISCONNECT = 1001;

    static final int MSG_WIFI_CONNECT = 1002;

    /**
     * DeviceListListener and autoConnect replace this list as a whole, and sortDevices sorts it in
     * place; readers still check it for null.
     */
    ArrayList<Device> deviceList = new ArrayList<Device>();

    DeviceListAdapter deviceAdapter;

    /**
     * Copied from the isScanning flag of the last non-null search result. It selects the scanning
     * panel in show and the scanning title in updateTitle.
     */
    boolean scanning;
    
    /**
     * A copy of the list entry that matches the manager's current device, made by
     * ConnectStateListener2, or null when there is none. Its state drives updateTitle and the help
     * page chosen by HelpClickListener3.
     */
    Device selectedDevice;
    
    private ImageView titleIcon;

    private TextView titleText;

    private ImageView titleSubscript;

    /**
     * 首次加载时自动连接上次连接过的设备，只尝试一次
     */
    boolean autoConnectPending = true;

    /**
     * Cleared on the first autoConnect call, so saved devices are loaded at most once and every
     * later call goes straight to scanning.
     */
    private boolean firstLoad = true;

    private TextView wifiText;
    private View anchorView;

    private View connectHelpLayout;

    private TextView connectHelpText;

    private TextView connectHelpButton;

    /**
     * When set, PopupConnectListener resets its views and clears it on connect or disconnect, so
     * its 60-second timeout cannot later overwrite the row.
     */
    TimeoutHandler timeoutTask;

    /**
     * Created in the constructor before any listener is registered; every listener class in this
     * package sends its work through it.
     */
    Handler handler;
    
    long openTime = 0l;
    
    /*
     * View
     */
    private View topSeparator;

    private ScanView scanView;

    ListView deviceListView;

    private View noDeviceLayout;
    
    private View scanHelpLayout;

    private TextView scanRetryText1;
    private TextView scanRetryText2;
    private TextView scanHelpButton;
    private TextView scanRetryButton;

    /**
     * 更新列表
     */
    ImageView refreshIcon;
    
    /*
     * Listeners    
     */
    private DeviceEventListener connectListener = new PopupConnectListener(this);

    private ScanListener searchListener = new DeviceSearchListener(this);

    private TitleChangeListener titleListener = new DeviceTitleListener(this);

    private ConnectionListener stateListener = new DeviceStateListener(this);

    LayoutInflater layoutInflater;

    private DeviceChangeListener2 wifiReceiver = new WifiStateReceiver(this);

    /**
     * At most one dialog is tracked here: showDisconnectDialog closes and replaces any previous
     * one through dismissDialog.
     */
    TwoButtonDialog confirmDialog;

    private SupportDeviceListObserver deviceUpdateListener = new DeviceUpdateListener(this);

    Activity activity;

    private View.OnClickListener helpClickListener = new HelpClickListener3(this);

    private View.OnClickListener retryClickListener = new RetryClickListener(this);

    SupportDeviceManager deviceManager;

    /**
     * Builds a fresh two-button dialog for device. The left button only closes it; the right one
     * disconnects device and then closes it.
     */
    private void showDisconnectDialog(final Device device) {

        dismissDialog();

        confirmDialog = new TwoButtonDialog(activity);
        confirmDialog.setTitle("提示");
        String title = String.format("断开与%s的连接？", device.getDeviceName());
        confirmDialog.setContent(title);
        confirmDialog.setLeftButtonText("取消");
        confirmDialog.setLeftClickListener(new CancelClickListener(this));
        confirmDialog.setRightButtonText("断开");
        confirmDialog.setRightClickListener(new DisconnectClickListener(this, device));

        confirmDialog.show();

    }

    /**
     * titleBar lies outside the popup content, and its title, icon and subscript views are the
     * ones updateTitle changes.
     */
    public DeviceManagerPopupWindow(View contentView, int width, int height, boolean focusable,
            Activity activity, View titleBar) {
        super(contentView, width, height, focusable);
        titleText = (TextView) titleBar.findViewById(R.id.title);
        titleIcon = (ImageView) titleBar.findViewById(R.id.icon);
        titleSubscript = (ImageView) titleBar.findViewById(R.id.subscript);

        this.activity = activity;
        layoutInflater = activity.getLayoutInflater();

        // 无设备布局
        noDeviceLayout = contentView.findViewById(R.id.layout_no_device);
        scanHelpLayout = noDeviceLayout.findViewById(R.id.scan_help_layout);
        scanRetryText1 = (TextView) noDeviceLayout.findViewById(R.id.scan_retry_text1);
        scanRetryText2 = (TextView) noDeviceLayout.findViewById(R.id.scan_retry_text2);
        scanHelpButton = (TextView) noDeviceLayout.findViewById(R.id.scan_help_btn);
        scanRetryButton = (TextView) noDeviceLayout.findViewById(R.id.scan_retry_btn);
        scanHelpButton.setOnClickListener(helpClickListener);
        //连接帮助布局
        connectHelpLayout = contentView.findViewById(R.id.layout_connect_help);
        connectHelpButton = (TextView) connectHelpLayout.findViewById(R.id.connect_help_btn);
        connectHelpText = (TextView) connectHelpLayout.findViewById(R.id.connect_help_text);
        connectHelpButton.setOnClickListener(helpClickListener);

        contentView.findViewById(R.id.tips_layout).setOnClickListener(helpClickListener);

        scanRetryButton.setOnClickListener(retryClickListener);

        wifiText = (TextView) contentView.findViewById(R.id.wifi);

        refreshIcon=  (ImageView) contentView.findViewById(R.id.scan_refresh);
        refreshIcon.setOnClickListener(retryClickListener);
        // 扫描布局
        scanView = (ScanView) contentView.findViewById(R.id.layout_scan);

        deviceListView = (ListView) contentView.findViewById(R.id.deviceList);

        deviceAdapter = new DeviceListAdapter(this);

        deviceListView.setAdapter(deviceAdapter);

        // The handler must exist before the listeners below are registered and before
        // fetchSupportDeviceList receives it, because their callbacks post to it.
        handler = new DeviceManagerHandler(this);

        topSeparator = contentView.findViewById(R.id.topSep);
        openTime = System.currentTimeMillis();
        updateWifiName();

        // 添加监听
        DeviceConnectManager.getInstance().addScanListener(searchListener);
        DeviceConnectManager.getInstance().addEventListener(stateListener);
        // 连接状态监听：用于更新列表页面
        DeviceConnectManager.getInstance().addStatusListener(connectListener);
        // 标题监听：设备标题变化时通知界面
        DeviceConnectManager.getInstance().addDeviceListener(titleListener);

        // Wi-Fi changes reach WifiStateReceiver through ListenerRegistry rather than
        // DeviceConnectManager.
        ListenerRegistry.getInstance().addListener(wifiReceiver);
        deviceManager = SupportDeviceManager.getInstance(activity);
        deviceManager.addListener(deviceUpdateListener);
        // When the support list has loaded, DeviceUpdateListener redraws the list and title with
        // the new display names.
        deviceManager.fetchSupportDeviceList(handler);
    }

    // 供同包的监听类显示/隐藏连接帮助
    static void setConnectHelpVisible(DeviceManagerPopupWindow window, boolean show) {
        window.showConnectHelp(show);
    }
    
     /**
      * Fixes the list height to whole rows. With an item height of 100 px, one device gives 100,
      * two give 201 and three give 302; any other size, four or more included, gives 353 (3.5 rows
      * plus 3). A null list leaves the height unchanged.
      */
     private void adjustListHeight(ArrayList<Device> list){
        if(null != list){
            Resources resources = deviceListView.getResources();
            final int height;
            switch (list.size()) {
                case 1:
                    height = resources.getDimensionPixelSize(R.dimen.home_boxlist_item_height); 
                    break;
                case 2:
                    height = resources.getDimensionPixelSize(R.dimen.home_boxlist_item_height)*2 + 1;
                    break;
                case 3:
                    height = resources.getDimensionPixelSize(R.dimen.home_boxlist_item_height)*3 + 2; 
                    break;
                default:
                    height = (int) (resources.getDimensionPixelSize(R.dimen.home_boxlist_item_height)*3.5)+3;
                    break;
            }
            // The height is applied by a ListHeightRunnable posted to handler, so it takes effect
            // after the current call returns.
            handler.post(new ListHeightRunnable(this, height));
        }
    }

    /**
     * If the help is shown while no device is selected, the help text keeps whatever it last held.
     */
    private void showConnectHelp(boolean visible){
        if(visible){
            connectHelpLayout.setVisibility(View.VISIBLE);
            if(selectedDevice!= null){
                connectHelpText.setText("连不上\""+ deviceManager.getDeviceDisplayName(selectedDevice)+"\"?");
            } 
        }else{
            connectHelpLayout.setVisibility(View.GONE);
        }
    }

    // 供同包的类弹出断开连接确认框
    static void confirmDisconnect(DeviceManagerPopupWindow window, Device device) {
        window.showDisconnectDialog(device);
    }

    /**
     * 显示设备列表
     */
    final void showDeviceList() {
        topSeparator.setVisibility(View.VISIBLE);
        scanView.stopScan();

        scanView.setVisibility(View.GONE);
        noDeviceLayout.setVisibility(View.GONE);
        deviceListView.setVisibility(View.VISIBLE);
        
        // Height and adapter refresh both read the current deviceList, and the height is queued
        // before the rows are redrawn.
        adjustListHeight(deviceList);
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * 显示扫描界面并开始扫描动画
     */
    final void showScanning() {
        topSeparator.setVisibility(View.GONE);

        scanView.setVisibility(View.VISIBLE);

        noDeviceLayout.setVisibility(View.GONE);
        deviceListView.setVisibility(View.GONE);

        scanView.startScan();
    }

    /**
     * Used when Wi-Fi is up but no device is known and no scan is running. Unlike showNoWifi, it
     * keeps the scan help layout visible.
     */
    final void showNoDevice() {
        topSeparator.setVisibility(View.VISIBLE);

        scanView.setVisibility(View.GONE);

        noDeviceLayout.setVisibility(View.VISIBLE);
        scanHelpLayout.setVisibility(View.VISIBLE);

        scanRetryText1.setText("没找到智能电视设备");
        scanRetryText2.setText("打开设备，并让手机与其处于同一WIFI");

        deviceListView.setVisibility(View.GONE);
        showConnectHelp(false);
        scanView.stopScan();
    }

    /**
     * Same panel as showNoDevice but with the scan help hidden and Wi-Fi texts. Both also hide the
     * connect help and stop the scan animation.
     */
    final void showNoWifi() {
        topSeparator.setVisibility(View.VISIBLE);

        scanView.setVisibility(View.GONE);
        noDeviceLayout.setVisibility(View.VISIBLE);
        scanHelpLayout.setVisibility(View.GONE);

        scanRetryText1.setText("手机没有连WIFI");
        scanRetryText2.setText("手机需要与智能电视设备处于同一WIFI");

        deviceListView.setVisibility(View.GONE);
        showConnectHelp(false);
        scanView.stopScan();
    }

    /**
     * Returns the current Wi-Fi state and, when it is off, also shows the Wi-Fi alert, so callers
     * only need to act on true.
     */
    final boolean checkWifi(){
        boolean isWifiConnect = NetworkUtil.isWifiConnected(activity);
        if (!isWifiConnect) {
            if (null != activity) {
                DisconnectAlerts.showWifiAlert(activity);
            }
        }
        return isWifiConnect;
    }

    /**
     * Shows the SSID without surrounding double quotes: a quoted "HomeNet" becomes HomeNet. An
     * SSID of just two quotes strips to empty and gets the disabled text, as a missing one does.
     */
    final void updateWifiName() {
        String ssid = NetworkUtil.getWifiSsid(activity);
        if (TextUtils.isEmpty(ssid))
            wifiText.setText(R.string.wifi_state_disable);
        else {
            int length = ssid.length();
            if (ssid.charAt(0) == '"' && ssid.charAt(length - 1) == '"')
                ssid = ssid.substring(1, ssid.length() - 1);
            if (!TextUtils.isEmpty(ssid)) {
                wifiText.setText(ssid);
            } else {
                wifiText.setText(R.string.wifi_state_disable);
            }
        }
    }

    /**
     * Picks the title in priority order: a selected device that is connecting, then an active
     * scan, then a connected selected device, else not connected. While a scan runs, a connected
     * device's name is therefore not shown.
     */
    final void updateTitle() {
    	int CONNECTED_TEXT_COLOR = activity.getResources().getColor(R.color.title_connected);
    	int NOT_CONNECTED_TEXT_COLOR =  activity.getResources().getColor(R.color.title_not_connect);
    	
		if (selectedDevice!=null && selectedDevice.state == ConnectState.CONNECTING) {
			titleText.setText(deviceManager.getDeviceDisplayName(selectedDevice));
			titleText.setTextColor(NOT_CONNECTED_TEXT_COLOR);
			titleIcon.setImageResource(R.drawable.ic_searching_device);
			Animation animation = titleIcon.getAnimation();
			// Starting the rotation only when none is running or the last one has ended keeps
			// repeated calls from restarting it.
			if (animation == null || animation.hasEnded())
				titleIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate));
			titleSubscript.setImageResource(R.drawable.ic_not_connect_subscript);
		} else if (scanning) {
			titleText.setText(R.string.title_scanning_box);
			titleText.setTextColor(NOT_CONNECTED_TEXT_COLOR);
			titleIcon.setImageResource(R.drawable.ic_searching_device);
			Animation animation = titleIcon.getAnimation();
			if (animation == null || animation.hasEnded())
				titleIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate));
			titleSubscript.setImageResource(R.drawable.ic_not_connect_subscript);
		} else if (selectedDevice!=null && selectedDevice.state == ConnectState.CONNECTED) {
			titleText.setText(deviceManager.getDeviceDisplayName(selectedDevice));
			titleText.setTextColor(CONNECTED_TEXT_COLOR);
			titleIcon.clearAnimation();
			deviceManager.displayBoxIcon(selectedDevice.title, titleIcon, 2);
			titleSubscript.setImageResource(R.drawable.ic_connected_subscript);
		} else {
			titleText.setText(R.string.title_not_connected);
			titleText.setTextColor(NOT_CONNECTED_TEXT_COLOR);
			titleIcon.clearAnimation();
			titleIcon.setImageResource(R.drawable.ic_disconnect);
			titleSubscript.setImageResource(R.drawable.ic_not_connect_subscript);
		}
    	// The chosen text is shortened with StringUtil.ellipsize at a limit of 22 with a "..."
    	// suffix. If that throws, the full text stays and only a log line is written.
    	String originTitle = titleText.getText().toString();
		try {
			String headString = StringUtil.ellipsize(originTitle, 22,"...");
			titleText.setText(headString);
		} catch (Exception e) {
			LogUtil.log("[DeviceManagerPopupWindow.java]:Device title substring exception");
		}
    }

    /**
     * The connected or connecting device goes first; the others keep their order.
     */
    final void sortDevices() {
        // A null list is skipped.
        if (deviceList != null) {
            Collections.sort(deviceList, new DeviceStateComparator());
        }
    }

    /**
     * Compares the IP saved in SettingsManager with each device's ip and returns the first match.
     * Returns null when no IP is saved, the list is null or nothing matches.
     */
    final Device findLastConnectedDevice() {
        String ip = SettingsManager.getInstance().getLastConnectIp();
        if (deviceList != null && !TextUtils.isEmpty(ip)) {
            for (Device device : deviceList) {
                if (device.ip != null && device.ip.equals(ip)) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * A one-time query despite the name: DeviceListListener copies the reply into deviceList.
     */
    final void addDeviceListListener() {
        DeviceConnectManager.getInstance().queryDevices(new DeviceListListener(this));
    }

    /**
     * Also a one-time query; ConnectStateListener2 sets selectedDevice from the reply.
     */
    final void addConnectStateListener() {
        DeviceConnectManager.getInstance().queryConnectState(new ConnectStateListener2(this));
    }

    /**
     * Closes the dialog only if it is showing, but always clears the field.
     */
    private void dismissDialog() {
        if (null != confirmDialog) {
            if (confirmDialog.isShowing())
                confirmDialog.dismiss();
        }
        confirmDialog = null;
    }
	
    /**
     * On the first call, if devices are saved, it loads them and lets VideoDeviceManager add its
     * devices to the list. It then shows the list and, once, connects to the device from
     * findLastConnectedDevice; that path returns without scanning. Later calls, no saved devices,
     * or an IOException while loading all fall through to a new scan plus an mDNS restart.
     */
    public void autoConnect() {
        if (firstLoad) {
            firstLoad = false;
            if (DeviceConnectManager.getInstance().hasSavedDevices()) {
                try {
                    deviceList = DeviceConnectManager.getInstance().loadDevices();
                    VideoDeviceManager.getInstance().addXiaomiDevices(deviceList);
                    showDeviceList();
                    if (autoConnectPending) {
                        autoConnectPending = false;
                        Device lastConnectedDevice = findLastConnectedDevice();
                        if (null != lastConnectedDevice) {
                            StatEvents.reportAutoConnectTv(activity, lastConnectedDevice.title);
                            LogUtil.log(LOG_TAG, "start connect to last connected device "
                                    + lastConnectedDevice);
                            DeviceConnectManager.getInstance().connect(lastConnectedDevice);
                            return;
                        }
                    }
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        DeviceConnectManager.getInstance().startScan();
        MdnsDiscovery.getInstance().restartAsync();
    }
	
    /**
     * Each opening chooses the panel again: no Wi-Fi, the device list when deviceList is
     * non-empty, the scan view while scanning, else the no-device layout.
     */
    public void show(View parent) {
        anchorView = parent;
        showAsDropDown(parent, 0, 0);
        // A MSG_DISMISS_AND_TEST still queued from a recent connect is dropped, so it is not
        // delivered after the window was opened again.
        handler.removeMessages(MSG_DISMISS_AND_TEST);
        boolean isWifiConnect = NetworkUtil.isWifiConnected(activity);
        if (!isWifiConnect) {
            showNoWifi();
        } else {
            // 更新设备列表
            addDeviceListListener();
            // 更新当前连接的设备
            addConnectStateListener();
            deviceAdapter.notifyDataSetChanged();
            if (deviceList != null && deviceList.size() > 0) {
                showDeviceList();
            } else {
                if (scanning) {
                    showScanning();
                } else {
                    showNoDevice();
                }
            }
        }
    }

    /**
     * 释放
     */
    public void release() {
        // Undoes every registration made in the constructor. It then stops the scan animation and
        // drops all queued handler messages and runnables, including a pending
        // MSG_DISMISS_AND_TEST or list-height update.
        DeviceConnectManager.getInstance().removeStatusListener(connectListener);
        DeviceConnectManager.getInstance().removeDeviceListener(titleListener);
        DeviceConnectManager.getInstance().removeScanListener(searchListener);
        DeviceConnectManager.getInstance().removeEventListener(stateListener);
        ListenerRegistry.getInstance().removeListener(wifiReceiver);
        if(deviceManager!=null)
            deviceManager.removeListener(deviceUpdateListener);
        if(scanView!=null)
            scanView.stopScan();
        if(handler!=null)
            handler.removeCallbacksAndMessages(null);
        if(activity!=null)
            DisconnectAlerts.dismissDialog();
    }

    @Override
    public void dismiss() {
    	super.dismiss();
    	scanView.stopScan();
    	refreshIcon.clearAnimation();
	}
}
