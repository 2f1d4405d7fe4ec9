/*
 * Drives the remote app-management page. It keeps the box's installed apps, the subset that has
 * updates, and a display list padded with recommendations, all shown through one grid adapter.
 * Network requests go out through RequestDispatcher with small callback objects, and some of them
 * post their results onto messageHandler so that the handler and callback methods here run on that
 * thread and then redraw the grid. onConnected switches between the grid and the no-connect
 * layout, and it clears page state when the link is not in state 0. A JSON list of device ids in
 * private SharedPreferences records the boxes that have been shown the hot-app dialog, and
 * tryAutoConnect skips any box on that list; the share-guide counters live in SettingsManager.
 */
package com.cyvolio.tvassistant;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.plugin.common.utils.LogUtil;
import com.umeng.socom.Log;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.a.AppRecommendDialog;
import com.cyvolio.tvassistant.clean.CleanSuccessPopup;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.AppInfoComparator;
import com.cyvolio.tvassistant.core.AppTask;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.core.PortConfig;
import com.cyvolio.tvassistant.core.event.FavoriteEvent;
import com.cyvolio.tvassistant.core.event.QueryVersionCodeEvent;
import com.cyvolio.tvassistant.core.httpdprotocol.CleanMemoryResponse;
import com.cyvolio.tvassistant.core.httpdprotocol.DeviceInfoRequest;
import com.cyvolio.tvassistant.core.httpdprotocol.MemoryInfo;
import com.cyvolio.tvassistant.core.httpdprotocol.MemoryInfoRequest;
import com.cyvolio.tvassistant.core.httpdprotocol.OpenAppRequest;
import com.cyvolio.tvassistant.core.httpdprotocol.StopAppRequest;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.protocol.AppListRequest;
import com.cyvolio.tvassistant.protocol.AppPopupRequest;
import com.cyvolio.tvassistant.protocol.AppPopupResponse;
import com.cyvolio.tvassistant.protocol.AppUpgradeRequest;
import com.cyvolio.tvassistant.protocol.AppUpgradeResponse;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.protocol.GetAppListResponse.SimpleAppInfo;
import com.cyvolio.tvassistant.protocol.NecessaryPopup;
import com.cyvolio.tvassistant.protocol.SharePopup;
import com.cyvolio.tvassistant.stat.StatBuilder;
import com.cyvolio.tvassistant.stat.StatEvents;
import com.cyvolio.tvassistant.ui.ShareGuideDialog;
import com.cyvolio.tvassistant.ui.TwoButtonDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程管理的控制器 act as controller
 * 
 */
public class AppManagerController extends AppInstallPresenter
{ 
    /**
     * show the app grid view
     */
    private GridView appGrid;
    
    /**
     * when the device is not connected, show this layout
     */
    private View noConnectLayout;
    
    /**
     * when clicked, try to connect to the device
     */
    private TextView connectButton;
       
    /**
     * when clicked, to the connect guide page
     */
    private TextView moreHelpView;
    
    /**
     * 推送分享引导信息的弹出框
     */
    private ShareGuideDialog shareDialog;
    
    /**
     * 热门应用分享引导框推荐出框
     */
    private AppRecommendDialog   hotAppDialog;
    
    /**
     * whether the player check has already been done
     */
    private boolean initialized = false;
    
    /**
     * memory status of the device
     */
    long memoryStart = 0;
    /**
     * Start/end pairs default to 0..100. handleMemoryCallback overwrites them with the box's
     * values and lowers a start that exceeds its end. refreshUi and failed queries restore these
     * defaults.
     */
    long memoryEnd = 100;
    
    /**
     * cache status of the device
     */
    long cacheStart = 0;
    /**
     * After a successful clean, handleCleanCallback sets cacheStart to the response's endSize.
     */
    long cacheEnd = 100;
    
    /**
     * Holds the response's startSize after a successful clean. refreshUi and every memory-query
     * callback reset it to 0.
     */
    long cleanedSize;
    
    /**
     * onAppsChanged takes the device id for tryAutoConnect from here. The shown code assigns it
     * but never sets it back to null.
     */
    Device connectedDevice;
    
    /**
     * 当前连接的设备id
     */
    String selectedDeviceId;
    
    /**
     * 外面判断数据是否变化
     */
    public boolean   dataChanged;
    
    /**
     * 该页面信息是否已经刷新
     */
    public boolean refreshed;
    
    /**
     * the pop up windows
     */
    AppPopupMenuDialog installDialog;
                  
    /**
     * 专门操作界面
     */
    public FavoriteAppDialog helper;
    
    /**
     * 收藏应用列表
     */
    public FavoriteAppList appCenter;
    
    /**
     * The adapter is built around this controller before any list is filled. Updates reach the
     * grid through notifyDataSetChanged on it.
     */
    AppGridAdapter adapter = new AppGridAdapter(this);
    
    /**
     * the apps installed and need upgrade
     */
    List<AppInfo> upgradableApps = new ArrayList<AppInfo>();
    
    /**
     * the apps to show
     */
    List<Object> displayItems = new ArrayList<Object>();
    
    /**
     * recommend apps (keep unchanged)
     */
    private List<GetAppListResponse.AppInfo> recommendApps = new ArrayList<GetAppListResponse.AppInfo>();
    
    /**
     * 推荐的热门app
     */
    public ArrayList<GetAppListResponse.AppInfo>  hotApps = new ArrayList<GetAppListResponse.AppInfo>();
    
    /**
     * the pop up clean result
     */
    CleanSuccessPopup cleanManager;
    
    LayoutInflater inflater;
    
    /**
     * whether the player is being installed
     */
    private boolean playerInstalling;
    
    private View rootView;
    
    Activity hostActivity;
    
    /**
     * Default share text for handleShareCallback, used when the response has no share section or
     * reports an error.
     */
    private static final String SHARE_CONTENT = "听说乐于分享的人RP都超高哦！";
    
    /**
     * Builds the controller around an already inflated root view. Order matters: initViews binds
     * the grid and the no-connect layout, so nothing that calls setNoConnectVisible may run before
     * it.
     */
    public AppManagerController(Activity activity, View view)
    {
        // installedApps, statInfo, activity and messageHandler are not declared in this class, so
        // they come from the base presenter set up here.
        super(activity);
        
        rootView = view;
        hostActivity = activity;
        
        inflater = LayoutInflater.from(activity);
        
        // Records the active and failed download counts in a stat entry tagged
        // ControllTVController: the active count goes in the result and the failed count in the
        // detail.
        int acCount = DownloadTaskManager.getInstance().getActiveCount();
        int errCount = DownloadTaskManager.getInstance().countFailedTasks();
        statInfo = new StatBuilder(activity, "ControllTVController").setResult(""+acCount).setType("").setDetail(""+errCount).build();

        registerListeners();
        
        // Sorting before the first rebuild means the grid starts out in AppInfoComparator order.
        Collections.sort(installedApps, new AppInfoComparator());
        
        rebuildDisplayList();
        
        updateInstalledApps();
        
        initViews();
        
        // After this registration EventBus can deliver FavoriteEvent to onEventMainThread. release
        // undoes it.
        EventBus.getDefault().register(this);
        // 初始化收藏应用card
        AppCenterLoadThread thread = new AppCenterLoadThread(this);
        // The favorite list is fetched on its own thread, so appCenter can still be null right
        // after construction.
        thread.start();
        
        
        // Asks for the list of type 2001 as soon as the page is built, with AppListPoster
        // receiving the reply.
        requestAppPopup();
    }
    
    /**
     * Recomputes upgradableApps as the installed apps for which hasUpdate() is true. Apps without
     * version info stay out until queryVersionCodes or its callback fills it in.
     */
    private void updateInstalledApps()
    {
        upgradableApps.clear();
        for (AppInfo ai : installedApps)
        {
            if (ai.hasUpdate())
            {
                upgradableApps.add(ai);
            }
        }
    }
    
    @Override
    public boolean isActionAllowed()
    {
        return true;
    }

    /**
     * Called with a fresh app list from the box. It replaces installedApps, re-sorts it, rebuilds
     * the grid data, starts a version query and may send the popup request for the connected
     * device.
     */
    @Override
    public void onAppsChanged(List<AppInfo> apps, String message)
    {
        // The second argument is the list's message; the device id is the connected box's.
        String deviceId = connectedDevice == null ? null : connectedDevice.deviceId;
        // Clears and refills the existing list object instead of assigning a new one, then sorts
        // it again.
        installedApps.clear();
        installedApps.addAll(apps);
        Collections.sort(installedApps, new AppInfoComparator());
        rebuildDisplayList();
        
        // queryVersionCodes runs next and clears upgradableApps again, keeping only cache hits
        // until the upgrade response arrives.
        updateInstalledApps();
        
        // send new request
        queryVersionCodes();
        
        // With no connected device the id is null and this step is skipped. Otherwise
        // tryAutoConnect checks the saved id list before it requests anything.
        if (!TextUtils.isEmpty(deviceId))
        {
            selectedDeviceId = deviceId;
            tryAutoConnect(deviceId);
            
        }
        
        adapter.notifyDataSetChanged();
        
        // The player check runs once per controller, on the first app list received.
        if (!initialized)
        {
            checkPlayerInstalled();
            
            initialized = true;
        }
    }

    /**
     * The popup menu exists only after the first long click, so a null dialog is skipped.
     */
    public void dismissInstallDialog()
    {
        if (installDialog != null)
        {
            installDialog.dismiss();
        }
    }

    /**
     * Returns the page to its disconnected state: default memory and cache ranges, no cleaned
     * size, popup menu closed, no-connect layout shown and display list emptied.
     */
    @Override
    public void refreshUi()
    {
        memoryStart = 0;
        memoryEnd = 100;
        cleanedSize = 0;
        
        cacheStart = 0;
        cacheEnd = 100;
        
        adapter.notifyDataSetChanged();
        
        dismissInstallDialog();
        
        setNoConnectVisible(true);
        
        displayItems.clear();
        
        // If the hot-app dialog is still open, this device's id is taken back out of the saved
        // list, so tryAutoConnect will not skip the device when it connects again.
        if (hotAppDialog != null && hotAppDialog.isShowing())
        {
            hotAppDialog.dismiss();
            
            // 非常重要的一个事情，更新本地文件
            String connected  = getConnectedDeviceIds(hostActivity);
            ArrayList<String> deviceIds = parseDeviceIdList(connected);
            // parseDeviceIdList returns null when the stored text can't be parsed, and the stored
            // value is then left unchanged.
            if (deviceIds != null)
            {
                deviceIds.remove(selectedDeviceId);
                String deviceIdJson = buildDeviceIdJson(deviceIds);
                
                saveDeviceIdList(hostActivity, deviceIdJson);
            }
           
        }
    }

    /**
     * Rebuilds from the current installedApps and recommendApps without sending any request.
     */
    @Override
    public void refreshList()
    {
        Log.d("ControllTVController", "refreshList");
        
        rebuildDisplayList();
        
        // notify ui
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs the base cleanup first, then undoes the constructor's EventBus registration.
     */
    @Override
    public void release()
    {
        super.release();
        
        EventBus.getDefault().unregister(this);
    }

    /**
     * State 0 counts as connected: it asks the box for device info and keeps the device. Any other
     * state closes the hot-app dialog and empties the display list. The no-connect layout is shown
     * for every non-zero state.
     */
    @Override
    public void onConnected(int state, int reason, Device data)
    {
        super.onConnected(state, reason, data);
        
        if (state == 0)
        {
            queryDeviceInfo();
            
            connectedDevice = data;
        }
        else
        {
            if (hotAppDialog != null && hotAppDialog.isShowing())
            {
                hotAppDialog.dismiss();

            }
            
            // reset the content
            displayItems.clear();
        }
        
        setNoConnectVisible(state != 0);
    }
    
    /**
     * Appends rather than replaces, so each successful response adds to recommendApps. Failed,
     * null or empty responses change nothing.
     */
    public void onRecommendCallback(int error, GetAppListResponse response)
    {
        if (error == 0 && response != null && response.apps != null && response.apps.size() > 0)
        {
            recommendApps.addAll(response.apps);
            
            rebuildDisplayList();
            
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Runs on messageHandler through MainThreadTask. upgradableApps is rebuilt only when the
     * response carries an apps list. Matched entries also go into AppInfoCache, so
     * queryVersionCodes can skip them next time.
     */
    public void onQueryVersionCallback(int error, Object data)
    {
        if (error == 0)
        {
            boolean modified =
            false;
            // The payload is cast to AppUpgradeResponse. A null payload leaves modified false, so
            // nothing is redrawn.
            AppUpgradeResponse response = (AppUpgradeResponse) data;
            if (response != null)
            {
                if (response.apps != null)
                {
                    // update versions
                    upgradableApps.clear();
                    
                    // An empty apps list leaves upgradableApps cleared while modified stays false,
                    // so the grid is not refreshed.
                    if (response.apps.size() > 0)
                    {
                        for (AppInfo ai : installedApps)
                        {
                            // For each installed app, the first response entry with the same
                            // package name is used. Apps with no match keep their earlier appInfo.
                            for (SimpleAppInfo asi : response.apps)
                            {
                                if (ai.packageName.equals(asi.packageName))
                                {
                                    ai.appInfo = asi;
                                    AppInfoCache.getInstance().addAppInfo(asi);
                                    Log.d("ControllTVController", "queryVersionCallback  " + asi.title + "," + asi.version);
                                    
                                    modified = true;
                                    break;
                                }
                            }
                            
                            // hasUpdate is also checked for apps that are not in this response,
                            // using whatever appInfo they already had, for example from the cache.
                            if (ai.hasUpdate())
                            {
                                upgradableApps.add(ai);
                                modified = true;
                            }
                        }
                    }
                }
            }
            
            // Re-sorts before rebuilding, so the grid follows the comparator with the new version
            // data.
            if (modified)
            {
                Collections.sort(installedApps, new AppInfoComparator());
                
                rebuildDisplayList();
                
                //发送事件，到设备列表中的详情那里更新小红点
                EventBus.getDefault().post(new QueryVersionCodeEvent());
                // notify ui
                adapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * Filters installed apps out of the accumulated hot list and shows the recommend dialog only
     * when more than two apps remain. The list is trimmed to appCount after that check. Showing
     * the dialog also adds selectedDeviceId to the saved list.
     */
    final void handleHotAppsCallback(int error,GetAppListResponse response, int appCount, String dlgTitle,String dlgContent )
    {
        if (error == 0 && response != null)
        {
            LogUtil.log("ControllTVController", "getAppListCallback success!");
            if (response.apps != null && response.apps.size() > 0)
            {
                // hotApps is never cleared here, so a later response is added to the earlier ones
                // before filtering.
                hotApps.addAll(response.apps);              
                
                List<GetAppListResponse.AppInfo> finalHots = filterHotApps(hotApps);
                if (finalHots != null)
                {
                    LogUtil.log("ControllTVController", "getAppListCallback success! appNUm = " + appCount + ", and " + finalHots.size() + " hot apps!");
                    
                    int hotLeng = finalHots.size();
                    // Example: 6 hot apps with 2 of them installed leaves 4. With appCount 3 the
                    // loop removes the last entry and 3 are shown. With only 2 left, the dialog is
                    // not shown at all.
                    if (hotLeng > 2)
                    {
                        if (appCount < hotLeng)
                        {
                            // drop the apps from the end until appCount remain
                            for (; appCount < hotLeng; hotLeng--)
                            {
                                finalHots.remove(hotLeng - 1);
                            }
                        }
                        
                        LogUtil.log("ControllTVController", "There are " + finalHots.size() + " hot apps!");
                        // The dialog is created once, with the first filtered list. Later calls
                        // reuse it and can only change its title and content.
                        if (hotAppDialog == null)
                        {
                            hotAppDialog = new AppRecommendDialog(hostActivity,finalHots, this);
                        }
                        
                        // Title and content are replaced only when both are non-empty. Otherwise
                        // the dialog keeps the text it already has.
                        if (!TextUtils.isEmpty(dlgTitle) && !TextUtils.isEmpty(dlgContent))
                        {
                            hotAppDialog.setDialogTitle(dlgTitle);
                            hotAppDialog.setDialogContent(dlgContent);
                        }
                        hotAppDialog.show();
                        
                        // With this id recorded, tryAutoConnect skips the device from now on.
                        // refreshUi removes it again if the dialog is still open when the
                        // connection drops.
                        String connected  = getConnectedDeviceIds(hostActivity);
                        ArrayList<String> deviceIds = parseDeviceIdList(connected);
                        // A missing or unreadable stored list starts a new one.
                        if (deviceIds == null)
                        {
                            deviceIds = new ArrayList<String>();
                        }
                        deviceIds.add(selectedDeviceId);
                        
                        String deviceIdJson = buildDeviceIdJson(deviceIds);
                        
                        saveDeviceIdList(hostActivity, deviceIdJson);
                    }
                    else
                    {
                        LogUtil.log("ControllTVController", "There is only " + finalHots.size() + " hot apps!");
                    }
                    
                }
            }
            
        }
        else
        {
            LogUtil.log("ControllTVController", "getAppListCallback error! error = " + error);
            
        }
    }
    
    /**
     * Reads the necessary section of the popup response and requests the hot list (type 2001).
     * AppListCallback2 carries the section's app count, title and content. Without that section,
     * or on error, nothing is requested.
     */
    void handleAppPopupCallback(int error, AppPopupResponse response)
    {
        if (error == 0 && response != null)
        {
            LogUtil.log("ControllTVController", "getAppPopupCallback success!");
            NecessaryPopup popup = response.necessary;
            if (popup != null)
            {
                int appCount = popup.appNum;
                String dlgTitle = popup.title;
                String dlgContent = popup.content;
                
                // request the hot apps, shown with the popup's settings
                AppListRequest request = new AppListRequest();
                request.listType = 2001;
                request.callback = new AppListCallback2(this, appCount, dlgTitle, dlgContent);
                RequestDispatcher.getInstance().send(request);
            }
        }
        else
        {
            LogUtil.log("ControllTVController", "getAppPopupCallback error! error = " + error);
        }
    }
    
    /**
     * Counts one successful install and decides whether to show the share guide. Server values
     * from the share section replace the defaults. clickShare 1 suppresses the guide, -1 waits
     * until total installs reach installNumSrv, and any other value counts installs since the last
     * guide. Example with defaults and -1: the first install returns, and the second shows the
     * guide.
     */
    void handleShareCallback(int error, AppPopupResponse response,SimpleAppInfo app)
    {
        String shareContent = SHARE_CONTENT;
        int installNumSrv = 2;//默认安装2个之后推送分享信息
        int installIntervalNumSrv = 5;//默认每安装5个之后推送分享信息
        
        if (error == 0 && response != null)
        {               
            SharePopup share = response.share;
            if (share !=  null)
            {
                installNumSrv = share.install;
                installIntervalNumSrv = share.interval;
                shareContent = share.text;
            }
            
        }
        else
        {
            LogUtil.log("ControllTVController", "getAppPopupShareCallback error! error = " + error);
        }
        
        // The total is raised before any check, so it also counts installs for which the guide is
        // suppressed.
        int installNum = SettingsManager.getInstance().getInstallSuccessNum();
        installNum++;
        SettingsManager.getInstance().setInstallSuccessNum(installNum);
        
        int installIntervalNum = SettingsManager.getInstance().getInstallIntervalNum();
        int clickShare = SettingsManager.getInstance().getIsClickedShared();
        
        LogUtil.log("ControllTVController", "getAppPopupShareCallback clickShare = " + clickShare + ", installNum = " + installNum + ", installIntervalNum = " + installIntervalNum
                + ", installNumSrv = " + installNumSrv + ", installIntervalNumSrv = " + installIntervalNumSrv);
        
        
        // 如果是已经点击分享过，则不需要再弹出引导框了
        if (1 == clickShare)
        {
            return;
        }
        if (-1 == clickShare)//第一次且没有点击过分享
        {
            if (installNum < installNumSrv) { return; }
            
        }
        else
        {
            // Example with defaults: showing the guide resets this count to 0, and the fifth
            // install after that brings it to 5 and shows the guide again.
            installIntervalNum++;
            SettingsManager.getInstance().setInstallIntervalNum(installIntervalNum);
            if (installIntervalNum < installIntervalNumSrv) { return; }
            
        }
        // The dialog is created once, with the first app. Later calls only change the app name and
        // the text.
        if (shareDialog == null)
        {
            shareDialog = new ShareGuideDialog(hostActivity, app);
        }
        shareDialog.setAppName(app.title);
        shareDialog.setContent(shareContent);
        shareDialog.show();
        
        // 重置是否已经点击了分享按钮
        SettingsManager.getInstance().setClickedShared(0);
        //重置每间隔安装成功的次数
        SettingsManager.getInstance().setInstallIntervalNum(0);
    }

    /**
     * Reuses one popup menu dialog and binds it to the pressed app each time.
     */
    public void onBoxAppLongClick(AppInfo appInfo)
    {
        if (installDialog == null)
        {
            installDialog = new AppPopupMenuDialog(activity, this);
        }
        
        installDialog.bindDevice(appInfo);
        installDialog.show();
    }
    
    /**
     * Binds the grid and its click listeners, the connect and help actions, and the no-connect
     * layout. It then shows the view that matches the current connection and creates the
     * clean-result popup last.
     */
    void initViews()
    {
        appGrid = (GridView) rootView.findViewById(R.id.grid);
        appGrid.setAdapter(adapter);
        appGrid.setOnItemClickListener(new GridItemClickListener(this));
        appGrid.setOnItemLongClickListener(new GridItemLongClickListener(this));
        adapter.notifyDataSetChanged();
        
        // when device is not connected, or just connect failed, will show this layout
        noConnectLayout = rootView.findViewById(R.id.appmanager_noconnect_layout);
        connectButton = (TextView) rootView.findViewById(R.id.connect);
        connectButton.setOnClickListener(new RefreshClickListener(this));
        noConnectLayout.setOnTouchListener(new TouchConsumeListener(this));
        
        // connect guide page
        moreHelpView = ((TextView) rootView.findViewById(R.id.moreHelp));
        moreHelpView.setOnClickListener(new HelpClickListener2(this));
                 
        // Initial visibility is read from DeviceConnectManager. Later changes arrive through
        // onConnected.
        boolean connected = isDeviceConnected();
        setNoConnectVisible(!connected);
        
        cleanManager = new CleanSuccessPopup(activity, rootView);
        cleanManager.createPopup();
    }
    
    /**
     * Only CONNECTED counts. A null current device reads as disconnected.
     */
    boolean isDeviceConnected()
    {
        Device device = DeviceConnectManager.getInstance().getCurrentDevice();
        return (device != null && device.state == Device.ConnectState.CONNECTED);
    }
    
    /**
     * Keeps the grid and the no-connect layout mutually exclusive.
     */
    private void setNoConnectVisible(boolean visible)
    {
        if (visible)
        {
            noConnectLayout.setVisibility(View.VISIBLE);
            appGrid.setVisibility(View.GONE);
        }
        else
        {
            noConnectLayout.setVisibility(View.GONE);
            appGrid.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * greenrobot EventBus finds this method by its name and calls it on the main thread. A
     * favorite change needs only a redraw.
     */
    public void onEventMainThread(FavoriteEvent event)
    {
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Installed apps always come first. Recommendations that are not installed fill free slots up
     * to 9 items in all, with at most 3 of them.
     */
    public void rebuildDisplayList()
    {
        displayItems.clear();
        displayItems.addAll(installedApps);
        
        int MAX_COUNT = 9;
        int MAX_REOMMEND = 3;
        
        if (displayItems.size() < MAX_COUNT)
        {
            List<GetAppListResponse.AppInfo> finalApps = filterHotApps(recommendApps);
            if (finalApps != null && finalApps.size() > 0)
            {
                int count = finalApps.size();
                
                if (count > MAX_REOMMEND)
                {
                    count = MAX_REOMMEND;
                }
                
                // 补全位置
                int gap = MAX_COUNT - displayItems.size();
                // Example: 7 installed apps and 5 usable recommendations give count 3 and gap 2,
                // so 2 are added for 9 items. With 9 or more installed apps, none are added.
                if (gap < count)
                {
                    count = gap;
                }
                
                for (int i = 0; i < count; ++i)
                {
                    displayItems.add(finalApps.get(i));
                }
            }
        }
    }
    
    /**
     * Asks the box for its device info on the primary port, and StatusCallback receives the reply.
     * Nothing is sent unless the current device is CONNECTED.
     */
    void queryDeviceInfo()
    {
        Device selectedDevice = DeviceConnectManager.getInstance().getCurrentDevice();
        if (selectedDevice != null && selectedDevice.state == Device.ConnectState.CONNECTED)
        {
            DeviceInfoRequest request = new DeviceInfoRequest(selectedDevice.ip, PortConfig.getPrimaryPort());
            request.callback = new StatusCallback(this);
            RequestDispatcher.getInstance().send(request);
        }
    }
    
    
    /**
     * Fills appInfo from AppInfoCache where possible and sends only the cache misses, in one
     * upgrade request. Until the response rebuilds it, upgradableApps holds only cache hits.
     */
    public void queryVersionCodes()
    {
        Log.d("ControllTVController", "queryVersionCode");
        
        List<AppInfo> tmps = new ArrayList<AppInfo>();
        
        upgradableApps.clear();
        
        for (AppInfo ai : installedApps)
        {
            SimpleAppInfo asi = AppInfoCache.getInstance().findByPackageName(ai.packageName);
            if (asi != null)
            {
                ai.appInfo = asi;
                
                if (ai.hasUpdate())
                {
                    upgradableApps.add(ai);
                }
            }
            else
            {
                tmps.add(ai);
            }
        }
        
        if (tmps.size() > 0)
        {
            AppUpgradeRequest request = new AppUpgradeRequest();
            request.installedPackages.clear();
            request.installedPackages.addAll(tmps);
            // MainThreadCallback posts the result to messageHandler, where onQueryVersionCallback
            // runs.
            request.callback = new MainThreadCallback(this);
            RequestDispatcher.getInstance().send(request);
        }
    }
    
    /**
     * Cleans the box's memory only when connected. Otherwise it tells the user whether Wi-Fi or the
     * device is the problem.
     */
    public void speedUp()
    {
        if (isDeviceConnected())
        {
            Device device = DeviceConnectManager.getInstance().getCurrentDevice();
            // The memory-info reply returns through messageHandler via MainThreadCallbackWrapper.
            MemoryInfoRequest request = new MemoryInfoRequest(device.ip, PortConfig.getPrimaryPort());
            request.callback = new MainThreadCallbackWrapper(this);
            RequestDispatcher.getInstance().send(request);
        }
        else
        {
            boolean wifiConnected = NetworkUtil.isConnected(hostActivity);
            if (!wifiConnected)
            {
                DisconnectAlerts.showWifiAlert(hostActivity);
            }
            else
            {
                DisconnectAlerts.showDeviceAlert(hostActivity);
            }
        }
    }
    
    /**
     * Copies the box's memory and cache ranges. A start above its end is lowered to the end, so
     * cacheStart 120 with cacheEnd 100 becomes 100. Both success and failure set refreshed and
     * dataChanged for outside checks.
     */
    void handleMemoryCallback(int id, int error, Object data)
    {
        if (error == 0 && data != null && data instanceof MemoryInfo)
        {
            MemoryInfo info = (MemoryInfo) data;
            if (info != null)
            {
                memoryStart = info.memoryStart;
                memoryEnd = info.memoryEnd;
                cacheStart = info.cacheStart;
                cacheEnd = info.cacheEnd;

                if (cacheStart > cacheEnd)
                {
                    cacheStart = cacheEnd;
                }
                
                if (memoryStart > memoryEnd)
                {
                    memoryStart = memoryEnd;
                }
                
                adapter.notifyDataSetChanged();
                
                refreshed = true;
                dataChanged = true;
            }
        }
        else
        {
            // Any error or unexpected payload falls back to the 0..100 defaults.
            memoryStart = 0;
            memoryEnd = 100;

            cacheStart = 0;
            cacheEnd = 100;
            adapter.notifyDataSetChanged();
            
            refreshed = true;
            dataChanged = true;
        }
        
        // reset clean status
        cleanedSize = 0;
    }
    
    /**
     * Fetches list type 2001 with AppListPoster as the callback. handleAppPopupCallback requests
     * the same list type.
     */
    public void requestAppPopup()
    {
        AppListRequest request = new AppListRequest();
        request.listType = 2001;
        request.callback = new AppListPoster(this);
        RequestDispatcher.getInstance().send(request);
        
    }
    
    /**
     * Returns a new list holding the input apps minus those whose package is installed. A null
     * input gives null, entries with a null package name are kept, and the input list is not
     * changed.
     */
    public List<GetAppListResponse.AppInfo> filterHotApps(List<GetAppListResponse.AppInfo> recommendApps)
    {
        List<GetAppListResponse.AppInfo> finalHots = null;
        if (recommendApps == null)
        {
            finalHots = null;
        }
        else
        {
            finalHots = new ArrayList<GetAppListResponse.AppInfo>();
            finalHots.addAll(recommendApps);
            if (installedApps != null && installedApps.size() > 0)
            {
               
                
                // 把已安装的从推荐里面去掉
                for (GetAppListResponse.AppInfo recApp : recommendApps)
                {
                    for (AppInfo install : installedApps)
                    {
                        if (recApp.packageName != null && recApp.packageName.equals(install.packageName))
                        {
                            finalHots.remove(recApp);
                        }
                    }
                }
            }
        }
        
        return finalHots;
    }
    
    // 存放自动连接设备的连接情况
    String getConnectedDeviceIds(Context ctx)
    {
        // Reads the JSON kept under deviceIdList in the private connectedDevice preferences file.
        SharedPreferences preferences = ctx.getSharedPreferences("connectedDevice", Activity.MODE_PRIVATE);
        return preferences.getString("deviceIdList", "");
    }
    
    void saveDeviceIdList(Context ctx, String deviceIdJson)
    {
        SharedPreferences preferences = ctx.getSharedPreferences("connectedDevice", Activity.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread.
        preferences.edit().putString("deviceIdList", deviceIdJson).commit();
    }
    
    /**
     * Builds {"deviceIdList":[...]} with the ids in list order, and returns null if org.json
     * rejects a value.
     */
    private String buildDeviceIdJson(ArrayList<String> deviceIds)
    {
        // now save the device id
        JSONObject root = new JSONObject();
        
        JSONArray devices = new JSONArray();
        String deviceIdJson = null;
        try
        {
            for (String deviceId : deviceIds)
            {
                devices.put(deviceId);
            }
            
            root.put("deviceIdList", devices);
            deviceIdJson = root.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        
        return deviceIdJson;
        
    }
    
    /**
     * Does the reverse of buildDeviceIdJson. It returns the ids in stored order, an empty list for
     * an empty array, and null when the text is not such an object or lacks the deviceIdList key.
     */
    private ArrayList<String> parseDeviceIdList(String deviceIdJson)
    {
        ArrayList<String> deviceIds = null;
        
        try
        {
            JSONObject root = null;
            root = new JSONObject(deviceIdJson);
            JSONArray deviceArray = root.getJSONArray("deviceIdList");
            deviceIds = new ArrayList<String>();
            if (deviceArray != null && deviceArray.length() > 0)
            {
                for (int i = 0; i < deviceArray.length(); i++)
                {
                    deviceIds.add(deviceArray.getString(i));
                }
            }
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        
        return deviceIds;
    }
    /**
     * Asks for confirmation before installing. Only the right-hand install button gets a listener
     * here.
     */
    public void onRecommendAppClick(final GetAppListResponse.AppInfo app)
    {
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(activity);
        twoButtonDialog.setTitle("应用推荐");
        twoButtonDialog.setContent("推荐您安装：" + app.title);
        twoButtonDialog.setLeftButtonText("取消");
        twoButtonDialog.setRightButtonText("确认安装");
        twoButtonDialog.setRightClickListener(new InstallDialogListener(this,app));
        twoButtonDialog.show();
    }
    
    /**
     * Requests popup type 2 and passes the app to AppInfoCallback along with the reply.
     */
    public void requestInstall(SimpleAppInfo app)
    {
        AppPopupRequest request = new AppPopupRequest();
        request.popupType = 2;
        request.callback = new AppInfoCallback(this, app);
        RequestDispatcher.getInstance().send(request);

    }
    
    /**
     * Requests popup type 1 only when a device is known, its id is not yet in the saved list, and
     * it can install apps (install supported or ADB connected). deviceId must be non-null.
     * connectedDevice is set only on state 0 in onConnected.
     */
    public void tryAutoConnect(String deviceId)
    {
        if (connectedDevice == null)
        {
            LogUtil.log("ControllTVController", "device is null!");
            return;
        }
        
        String connected  = getConnectedDeviceIds(hostActivity);
        ArrayList<String> deviceIds = parseDeviceIdList(connected);
        // A saved list that is empty or can't be parsed means the device has not been recorded.
        if (deviceIds != null && deviceIds.size() > 0)
        {
            boolean existed = false;
            for (String ids : deviceIds)
            {
                if (deviceId.equals(ids))
                {
                    existed = true;
                    break;
                }
            }
            
            if (existed)
            {
                LogUtil.log("ControllTVController", "device is connected!");
                return;
            }
        }
        
        // Either capability is enough to continue.
        if (!connectedDevice.isInstallSupported() && !DeviceConnectManager.getInstance().isAdbConnected())
        {
            LogUtil.log("ControllTVController", "device is not AdbConnnected or InstallSupported!");
            return;
        }
        else
        {
            LogUtil.log("ControllTVController", "device is  AdbConnnected or InstallSupported!");
            
            AppPopupRequest request = new AppPopupRequest();
            request.popupType = 1;
            request.callback = new ResultPoster(this);
            RequestDispatcher.getInstance().send(request);
        }
    }
    
    
    public void onHide()
    {
    }
    
    public void onShow()
    {
    }
    
    /**
     * Tapping the box tab again scrolls the grid back to its top.
     */
    public void onTabReselected()
    {
        appGrid.setSelection(0);
    }
    
    public void onStart()
    {
    }
    
    public void onCreate()
    {
    }
    
    /**
     * Requests the player when it is missing or older than version code 1250, unless a request is
     * already under way. Example: 1200 triggers the request and 1250 does not.
     */
    public void checkPlayerInstalled()
    {  
        AppInfo appInfo = findInstalledApp("com.cyvolio.tv.player");
        if (appInfo == null || appInfo != null && appInfo.versionCode < 1250)
        {
            //没有安装或者版本低于1250
            if (!playerInstalling)
            {
                requestPlayerInstall();
            }

        }

    }
    
    /**
     * Marks the install as running and sends an upgrade query for the player package only, with
     * DelayedCallback receiving the reply. onTaskFailed clears the flag when a player task reports
     * error 0.
     */
    public void requestPlayerInstall()
    {
        playerInstalling = true;
        
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = "com.cyvolio.tv.player";

        List<AppInfo> apps = new ArrayList<AppInfo>();
        apps.add(appInfo);
        
        if (apps.size() > 0)
        {
            AppUpgradeRequest request = new AppUpgradeRequest();
            request.installedPackages.clear();
            request.installedPackages.addAll(apps);
            request.callback = new DelayedCallback(this);
            RequestDispatcher.getInstance().send(request);
        }
    }
    
        
    
    
    /**
     * After the base handling, a task with error 0 clears playerInstalling if it was the player,
     * then requests the share-guide settings for that app.
     */
    @Override
    public void onTaskFailed(int error, AppTask at)
    {
        super.onTaskFailed(error, at);
        
        if (error == 0 && at != null && at.appInfo != null)
        {
            if (at.appInfo.packageName.equals("com.cyvolio.tv.player"))
            {
                ToastUtil.show(hostActivity, "播放器安装完成");
                
                // plugin install complete
                playerInstalling = false;
            }
            
            // request the share guide popup
            requestInstall(at.appInfo);
           
        }
    }
    
    /**
     * Success requires error 0, a CleanMemoryResponse and resultCode 0. Anything else shows the
     * failure toast.
     */
    final void handleCleanCallback(int error,Object data)
    {
        if (error == 0 && data != null && data instanceof CleanMemoryResponse)
        {
            CleanMemoryResponse response = (CleanMemoryResponse) data;
            
            if (response.resultCode == 0)
            {
                // startSize becomes cleanedSize and endSize becomes the new cacheStart. These two
                // values build the size text in the success popup, and endSize minus startSize is
                // reported to stats.
                cleanedSize = response.startSize;

                cacheStart = response.endSize;
                dataChanged = true;
                
                String releasedSize = FileSizeFormatter.formatRemainingSize(cleanedSize, cacheStart);
                StatEvents.reportClickClearRam(hostActivity,
                        (response.endSize - response.startSize));
                adapter.notifyDataSetChanged();
                cleanManager.showSuccess(releasedSize);
                return;
            }
        }
        
        ToastUtil.show(TvAssistantAplication.getInstance(), R.string.clear_memory_fail);
    }
    
    /**
     * Runs the request directly with execute() instead of through RequestDispatcher, and the reply
     * goes to CleanCallback.
     */
    public void requestOpenApp(AppInfo appInfo)
    {
        OpenAppRequest request = new OpenAppRequest();
        request.appName = appInfo.appName;
        request.packageName = appInfo.packageName;
        request.callback = new CleanCallback(this);
        request.execute(); 
    }

    /**
     * Installs the first app in an upgrade response and tells the user. On error or an empty list
     * nothing happens and playerInstalling stays true, so checkPlayerInstalled does not ask again.
     */
    final void handleInstallCallback(int error, Object data)
    {
        if (error == 0 )
        {   
            AppUpgradeResponse response = (AppUpgradeResponse) data;
            if (response != null)
            {
                if (response.apps != null && response.apps.size() > 0)
                {
                    SimpleAppInfo app = response.apps.get(0);
                    installApp(hostActivity, app);
                    
                    ToastUtil.show(hostActivity, "开始安装示例播放器");
                }
                
            }
        }
    }
    
    /**
     * Stops the app on the box. PackageActionCallback moves the result to messageHandler, where
     * success refreshes the box app list and adds the app to the recent favorites.
     */
    public void requestStopApp(AppInfo appInfo)
    {
        StopAppRequest request = new StopAppRequest();
        request.packageName = appInfo.packageName;
        request.callback = new PackageActionCallback(this, appInfo);
        request.execute();
    }
}
