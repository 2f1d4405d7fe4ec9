/*
 * Drives the remote device's app manager screen. It merges installing tasks with the device's
 * installed apps into one displayed list, tracks which row is expanded, and shows the connection
 * overlay, the upgrade banner and a one-time guide tip. init must run first: it binds views,
 * builds the list, registers with BoxAppManager and EventBus, and asks for a refresh. Later
 * changes arrive through onAppsChanged, onConnected, onDisconnected, onAppOperationResult and
 * version-code events, and each one either calls rebuildList or adjusts visibility directly. Small
 * listener classes keep a back reference to this page and read or write its package-private
 * fields.
 */
package com.cyvolio.tvassistant;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.downloadprovider.androidutil.DensityUtil;
import com.cyvolio.downloadprovider.util.DateUtil;
import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.AppInfoComparator;
import com.cyvolio.tvassistant.core.AppTask;
import com.cyvolio.tvassistant.core.AppUninstallInfo;
import com.cyvolio.tvassistant.core.BoxAppManager;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.core.RefreshListener;
import com.cyvolio.tvassistant.core.event.QueryVersionCodeEvent;
import com.cyvolio.tvassistant.core.httpdprotocol.DeleteAppRequest;
import com.cyvolio.tvassistant.core.httpdprotocol.OpenAppRequest;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.stat.StatBuilder;
import com.cyvolio.tvassistant.stat.StatEvents;
import com.cyvolio.tvassistant.ui.TwoButtonDialog;
import com.cyvolio.tvassistant.ui.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * listItems is the displayed list. It mixes AppTask and AppInfo objects, which is why it is
 * typed List<Object>. selectedIndex indexes into it, and -1 means no selection.
 */
public class AppManagerPage extends AppInstallPresenter implements RefreshListener {
    AppListAdapter appAdapter;
    Activity hostActivity;
    List<Object> listItems = new ArrayList<Object>();
    public XListView listView;
    private TwoButtonDialog deleteDialog;
    private TwoButtonDialog uninstallDialog;
    private TextView installText;
    Context context;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    /**
     * Shows the app icon while an image loads and when loading fails, and keeps loaded images in
     * memory and on disk.
     */
    DisplayImageOptions displayOptions;
    int selectedIndex = -1;
    private View rootView;
    private TextView connectButton;
    private View noConnectLayout;
    /**
     * Filled by rebuildList with every app that is neither pinned nor hidden and whose remote
     * version is newer, favorites included; UpgradeClickListener installs them and then empties
     * it.
     */
    List<AppInfo> upgradableApps = new ArrayList<AppInfo>();
    private int upgradableCount = 0;
    View upgradeLayout;
    private TextView upgradeCommit;
    private TextView upgradeText;
    /**
     * Set once by LayoutListener after the first layout; showTipAnimation will not anchor the tip
     * to listView before then.
     */
    boolean layoutReady;
    /**
     * Non-null only while a tip made by showTipAnimation exists; dismissTipAnimation and
     * ListTouchListener hide it.
     */
    VibrateAnimation tipAnimation;

    public AppManagerPage(Activity activity, View rootview) {
        super(activity);
        rootView = rootview;
        hostActivity = activity;
        // Holds the application context, not the activity; dialogs and the tip use hostActivity
        // instead.
        context = activity.getApplicationContext();
        inflater = activity.getLayoutInflater();
        imageLoader = ImageLoader.getInstance();

        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon)
                .showImageOnFail(R.drawable.icon).cacheInMemory().cacheOnDisc().build();
    }

    /**
     * init must call this before rebuildList, because rebuildList uses appAdapter,
     * installText and upgradeLayout.
     */
    private void bindViews(View rootView) {
        listView = (XListView) rootView.findViewById(R.id.appList);
        appAdapter = new AppListAdapter(this);
        listView.setAdapter(appAdapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new AppManagerListener(this));
        listView.setRefreshTime(DateUtil.getCurrentTime());
        listView.setOnTouchListener(new ListTouchListener(this));
        appAdapter.notifyDataSetChanged();
        installText = (TextView) rootView.findViewById(R.id.installText);

        noConnectLayout = rootView.findViewById(R.id.appmanager_noconnect_layout);
        connectButton = (TextView) rootView.findViewById(R.id.connect);
        connectButton.setOnClickListener(new ConnectClickListener(this));
        noConnectLayout.setOnTouchListener(new NoConnectTouchListener(this));
        upgradeLayout = rootView.findViewById(R.id.upgradeLayout);
        upgradeText = (TextView) rootView.findViewById(R.id.upgradeText);
        upgradeCommit = (TextView) rootView.findViewById(R.id.upgradeCommit);
        upgradeCommit.setOnClickListener(new UpgradeClickListener(this));

        // This sets only the starting state of the overlay; onConnected and onDisconnected change
        // it later.
        if (!isDeviceConnected()) {
            noConnectLayout.setVisibility(View.VISIBLE);
        } else {
            noConnectLayout.setVisibility(View.GONE);
            updateInstallText();
        }
        listView.setOnItemClickListener(new ItemClickListener(this));
        // LayoutListener sets layoutReady and may show the guide tip once the root view has been
        // measured.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, rootView));
    }

    /**
     * Compares the remote entry's versionCode with the installed one. Installed 5 and remote 7 is
     * upgradable, equal codes are not, and a missing remote entry never is.
     */
    boolean isUpgradable(AppInfo appinfo) {
        return appinfo.appInfo != null && appinfo.appInfo.versionCode > appinfo.versionCode;
    }

    /**
     * Collapses the expanded row; the adapter redraws from selectedIndex.
     */
    final void clearSelection() {
        selectedIndex = -1;
        appAdapter.notifyDataSetChanged();
    }

    /**
     * The selected row is kept by object rather than by position: the object is saved, the list is
     * rebuilt, and its new index is found with equals. If the object is gone, or no apps are
     * installed, the selection stays -1.
     */
    private void rebuildList() {
        Object selobj = null;
        if (selectedIndex != -1) {
            selobj = listItems.get(selectedIndex);
        }
        selectedIndex = -1;
        listItems.clear();
        listItems.addAll(installingTasks);
        upgradableApps.clear();
        upgradableCount = 0;
        if (installedApps != null && installedApps.size() > 0) {
            List<AppInfo> pinnedOrHidden = new ArrayList<AppInfo>();
            List<AppInfo> upgradable = new ArrayList<AppInfo>();
            List<AppInfo> favorites = new ArrayList<AppInfo>();
            List<AppInfo> others = new ArrayList<AppInfo>();
            for (AppInfo app : installedApps) {
                // An app that has an installing task with the same package is skipped, so it
                // appears only once, as its task row.
                boolean inTasks = false;
                for (AppTask task : installingTasks) {
                    if (task.packageName != null && task.packageName.equals(app.packageName)) {
                        inTasks = true;
                    }
                }
                if (inTasks)
                    continue;
                // Pinned or hidden apps go into their own group before the version check, so they
                // are never counted as upgradable.
                if (app.pinned || app.hidden) {
                    pinnedOrHidden.add(app);
                    continue;
                }
                // An upgradable favorite stays in the favorites group but still counts toward
                // upgradableApps. Example: apps A (favorite, newer remote), B (pinned, newer
                // remote), C (newer remote) and D, plus a task for D, give [task D, A, B, C] with
                // upgradableApps [A, C].
                if (isUpgradable(app)) {
                    if (!app.favorite) {
                        upgradable.add(app);
                    } else {
                        favorites.add(app);
                    }
                    upgradableApps.add(app);
                    upgradableCount += 1;
                } else {
                    if (app.favorite) {
                        favorites.add(app);
                    } else {
                        others.add(app);
                    }
                }
            }
            // installing tasks first, then favorites, pinned/hidden, upgradable and the rest
            listItems.addAll(favorites);
            listItems.addAll(pinnedOrHidden);
            listItems.addAll(upgradable);
            listItems.addAll(others);
            for (int i = 0; i < listItems.size(); i++) {
                // If equal objects occur more than once, the last match wins.
                if (listItems.get(i).equals(selobj))
                    selectedIndex = i;
            }
        }

        updateInstallText();
        appAdapter.notifyDataSetChanged();
        // showTipAnimation does nothing when the list is empty, so the dismiss below removes a tip
        // left over after the list has emptied.
        showTipAnimation();
        if (listItems.size() == 0) {
            dismissTipAnimation();
        }
    }

    private void updateInstallText() {
        // The banner is hidden first and shown again only when upgrades exist and ADB is
        // connected; without ADB the pending count goes into the summary text instead.
        upgradeLayout.setVisibility(View.GONE);
        String text;
        if ((upgradableApps.size() == 0)) {
            text = String.format("设备已安装%d个应用", installedApps.size());
        } else {
            if (DeviceConnectManager.getInstance().isAdbConnected()) {
                text = String.format("设备已安装%d个应用", installedApps.size());
                upgradeText.setText(String.format("%d款应用待升级", upgradableApps.size()));
                upgradeLayout.setVisibility(View.VISIBLE);
            } else {
                text = String.format("设备已安装%d个应用,待升级%d个应用", installedApps.size(),
                        upgradableApps.size());
            }
        }
        installText.setText(text);
    }

    public void init() {
        // Order matters here: bindViews creates appAdapter and the text views that rebuildList
        // writes to, so it must run before rebuildList.
        registerListeners();
        bindViews(rootView);
        rebuildList();
        BoxAppManager.getInstance().setListener(this);

        int activeCount = DownloadTaskManager.getInstance().getActiveCount();
        int failedCount = DownloadTaskManager.getInstance().countFailedTasks();
        statInfo = new StatBuilder(hostActivity, "appmanager")
                .setResult("" + activeCount).setDetail("" + failedCount).build();
        // Registering lets onEventMainThread receive version-code events; release unregisters.
        EventBus.getDefault().register(this);
        Collections.sort(installedApps, new AppInfoComparator());
        // Asks for fresh data, which comes back through the listener set above.
        BoxAppManager.getInstance().refresh();
    }

    /**
     * When the last row is selected, the list also scrolls to selectedIndex + 1, which adds one
     * for the header row that ItemClickListener subtracts.
     */
    public void selectItem(int index) {
        selectedIndex = index;
        appAdapter.notifyDataSetChanged();
        if (selectedIndex != -1 && selectedIndex == listItems.size() - 1) {
            listView.setSelection(selectedIndex + 1);
        }
    }

    @Override
    public void onConnected(int stateCode, int errorCode, Device info) {
        super.onConnected(stateCode, errorCode, info);
        // State code 0 hides the overlay; any other code shows it.
        if (stateCode == 0) {
            noConnectLayout.setVisibility(View.GONE);
        } else {
            noConnectLayout.setVisibility(View.VISIBLE);
        }
        // For a device of this kind whose server has not started, the installing task rows are
        // dropped.
        if (info != null && info.isMilinkDevice() && !info.isTvdServerStarted()) {
            installingTasks.clear();
            appAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAppOperationResult(int errorcode, AppInfo appInfo, AppUninstallInfo uninstallInfo) {
        // On success, if the affected app is the expanded row, the selection is cleared before
        // super handles the result, so that row does not stay open.
        if (errorcode == 0) {
            if (selectedIndex != -1 && appInfo != null
                    && appInfo.equals(listItems.get(selectedIndex)))
                selectedIndex = -1;
        }
        super.onAppOperationResult(errorcode, appInfo, uninstallInfo);
    }

    @Override
    public void onDisconnected(Device current, int switchResult) {
        super.onDisconnected(current, switchResult);
        // After a switch the overlay stays up until onConnected reports state 0.
        selectedIndex = -1;
        noConnectLayout.setVisibility(View.VISIBLE);
        dismissTipAnimation();
    }

    /**
     * Asks the device to launch the app; when the result code is 0, RemoteCallbackAdapter posts a
     * refresh of BoxAppManager.
     */
    public void openApp(AppInfo info) {
        OpenAppRequest req = new OpenAppRequest();
        req.appName = info.appName;
        req.packageName = info.packageName;
        req.callback = new RemoteCallbackAdapter(this);
        req.execute();
    }

    void showDeleteDialog(AppTask task) {
        deleteDialog = new TwoButtonDialog(hostActivity);
        deleteDialog.setTitle("删除任务");
        // Without task details, the prompt falls back to a generic question.
        if (task.appInfo != null) {
            deleteDialog.setContent(String.format("是否删除%s？", task.appInfo.title));
        } else {
            deleteDialog.setContent(String.format("是否删除该应用"));
        }
        deleteDialog.setLeftButtonText("否");
        deleteDialog.setRightButtonText("是");
        deleteDialog.setRightClickListener(new DeleteConfirmListener(this, task));
        deleteDialog.show();
    }

    @Override
    public void onAppsChanged(List<AppInfo> appinfoList, String statCode) {
        // The list is replaced in place rather than reassigned, then sorted and rebuilt.
        installedApps.clear();
        installedApps.addAll(appinfoList);
        Collections.sort(installedApps, new AppInfoComparator());
        refreshList();

        StatEvents.reportAppManagerList(context, installedApps.size() + "");
    }

    @Override
    public void onRefresh() {
        // Ends the pull-to-refresh spinner started through AppManagerListener and stamps the
        // refresh time.
        listView.stopRefresh();
        listView.setRefreshTime(DateUtil.getCurrentTime());
    }

    /**
     * Sends the request for this package; on code 0, SyncCallbackAdapter refreshes the list and
     * records the app in FavoriteAppList's recent apps.
     */
    public void requestDelete(AppInfo app) {
        DeleteAppRequest req = new DeleteAppRequest();
        req.packageName = app.packageName;
        req.callback = new SyncCallbackAdapter(this, app);
        req.execute();
    }

    @Override
    public void refreshUi() {
        listItems.clear();
        appAdapter.notifyDataSetChanged();
    }

    void showUninstallDialog(AppInfo app) {
        uninstallDialog = new TwoButtonDialog(hostActivity);
        uninstallDialog.setTitle("卸载应用");
        uninstallDialog.setContent(String.format("是否卸载%s？", app.appName));
        uninstallDialog.setLeftButtonText("否");
        uninstallDialog.setRightButtonText("是");
        uninstallDialog.setRightClickListener(new UninstallConfirmListener(this, app));
        uninstallDialog.show();
    }

    @Override
    public void refreshList() {
        rebuildList();
    }

    @Override
    public void release() {
        super.release();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }

    /**
     * True only when a current device exists and its state is CONNECTED.
     */
    boolean isDeviceConnected() {
        Device device = DeviceConnectManager.getInstance().getCurrentDevice();
        if (device != null && device.state == Device.ConnectState.CONNECTED) {
            return true;
        } else {
            return false;
        }
    }

    public void dismissTipAnimation() {
        if (tipAnimation != null) {
            tipAnimation.hide();
        }
        // Reset to null so that showTipAnimation can create a new tip later.
        tipAnimation = null;
    }

    public void showTipAnimation() {
        // All four conditions must hold: there are rows to point at, the guide is not yet marked
        // shown, the layout has been measured, and no tip is already up. The tip sits at the top
        // of listView, 52 dp down.
        if (listItems.size() > 0
                && !SettingsManager.getInstance().isAppManagerListGuideShown() && layoutReady
                && tipAnimation == null) {
            tipAnimation = new VibrateAnimation(hostActivity, VibrateAnimation.Mode.down_midlle);
            tipAnimation.setText("点击展开列表，可卸载");
            tipAnimation.show(listView, Gravity.TOP, 0, DensityUtil.dip2px(hostActivity, 52));
        }
    }

    /**
     * EventBus calls this on the main thread because of its method name, so rebuilding here can
     * touch views directly.
     */
    public void onEventMainThread(QueryVersionCodeEvent evt) {
        rebuildList();
    }
}
