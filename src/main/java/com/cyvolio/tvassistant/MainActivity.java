/*
 * onCreate builds the title bar and its device popup first, then the tab pages, then the
 * remote-control button. Only after that does it register for device events and read the launch
 * intent, because handleIntent and the listeners use indicator, dlnaPage and devicePopup. The
 * static handler is replaced on each onCreate and carries deferred tasks and off-thread results
 * onto the main thread. Tab positions shift down by one in debug mode, and getBoxTab and
 * getRemoteTab account for that shift. onDestroy undoes what onCreate set up: the status listener,
 * the popup, the share listener and each page controller.
 */
package com.cyvolio.tvassistant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolio.tvassistant.bind.BindInfo;
import com.cyvolio.tvassistant.bind.BindInfoUtils;
import com.cyvolio.tvassistant.controller.ControllerActivity;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.event.OnGetRewardEvent.ShareRewardFromType;
import com.cyvolio.tvassistant.login.LoginActivity;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.search.SearchIndexActivity;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.share.ShareManager;
import com.cyvolio.tvassistant.stat.StatEvents;
import com.cyvolio.tvassistant.ui.CustomPageIndicator;
import com.cyvolio.tvassistant.upgrade.UpgradeChecker;
import com.plugin.common.utils.LogUtil;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.util.ArrayList;

/**
 * 主界面：首页、我的电视、影视、远程下载四个标签（调试模式没有首页），标题栏显示连接的设备并打开设备列表。
 */
public class MainActivity extends BaseGuideActivity {

    /**
     * This extra names where the screen was opened from. handleIntent compares its value with
     * fixed notification and controller strings.
     */
    static final String ACTION_FROM = "ACTION_FROM";

    /**
     * A boolean extra set by launch. When it is true, handleIntent posts MainConnectDialogTask.
     */
    static final String EXTRA_SHOW_CONNECT = "show_connect";

    /**
     * Main-thread handler for the listeners that are called on other threads.
     */
    public static Handler handler;

    /**
     * Checked in onCreateOptionsMenu: the device menu items are shown at menu creation only while
     * its state is CONNECTED.
     */
    Device connectedDevice;

    /**
     * The clean entry of the options menu. It is null until onCreateOptionsMenu has run.
     */
    MenuItem connectedMenuItem;

    /**
     * The apps entry of the options menu, also null before the menu exists.
     */
    MenuItem deviceMenuItem;

    ViewPager viewPager;

    CustomPageIndicator indicator;

    LayoutInflater inflater;

    /**
     * Holds one view per tab in tab order: three in debug mode and four otherwise.
     */
    ArrayList<View> pageViews = new ArrayList<View>();

    /**
     * Tab labels from resources for normal mode.
     */
    String[] tabTitles;

    /**
     * Tab labels for debug mode, which has no home tab.
     */
    String[] debugTabTitles;

    /**
     * Per-tab counts for the four normal tabs. refresh writes the running installs into the box
     * slot, index 1.
     */
    int[] tabCounts = new int[4];

    /**
     * Counts for the three debug tabs. Here the box slot is index 0.
     */
    int[] debugTabCounts = new int[3];

    /**
     * Null in debug mode, where no home page is built. onDestroy checks for that case.
     */
    HomeViewController homePage;

    AppManagerController boxPage;

    MovieListFragment videoPage;

    RemoteDeviceListView dlnaPage;

    View controllerView;

    View controllerAnimView;

    AnimationDrawable controllerAnimation;

    /**
     * The private "main" preferences. Their SHOWBTN flag decides whether the animated controller
     * button is shown.
     */
    SharedPreferences preferences;

    View titleBar;

    DeviceManagerPopupWindow devicePopup;

    /**
     * Created in onCreate after the pages are built. It runs the startup, menu and notification
     * upgrade checks.
     */
    UpgradeChecker upgradeChecker;

    private MainDeviceEventListener deviceEventListener;

    /**
     * Built on the first share and kept so that onDestroy can unregister shareListener. It stays
     * null if the user never shares.
     */
    private UMSocialService shareService;

    /**
     * A single listener instance, so the object registered in share is the same one unregistered
     * in onDestroy.
     */
    private SnsPostListener shareListener = new ShareResultListener(this);

    /**
     * With showConnect the device list opens as soon as the screen is back.
     */
    public static void launch(Context context, boolean showConnect) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_SHOW_CONNECT, showConnect);
        // CLEAR_TOP removes any activities stacked above an existing MainActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because onCreate posts MainStartupTask through it, and handleIntent may
        // post MainConnectDialogTask through it.
        handler = new Handler();
        setContentView(R.layout.main);
        inflater = getLayoutInflater();
        // Must be read before initController, which reads SHOWBTN from these preferences.
        preferences = getSharedPreferences("main", MODE_PRIVATE);
        tabTitles = getResources().getStringArray(R.array.main_tab_titles);
        debugTabTitles = getResources().getStringArray(R.array.main_debug_tab_titles);

        // Order matters: initTitleBar creates devicePopup, initPages creates indicator and
        // dlnaPage, and autoConnect and handleIntent below use all of them.
        initTitleBar();
        initPages();
        initController();
        upgradeChecker = new UpgradeChecker(this);

        deviceEventListener = new MainDeviceEventListener(this);
        // Registered here and removed in onDestroy.
        DeviceConnectManager.getInstance().addStatusListener(deviceEventListener);
        // Asks for the current connection state. The answer goes to MainDeviceStateListener.
        DeviceConnectManager.getInstance().queryConnectState(new MainDeviceStateListener(this));
        devicePopup.autoConnect();

        // Posted rather than run, so it runs on a later turn of the main loop after onCreate
        // returns.
        handler.post(new MainStartupTask(this));
        // getIntent is the intent that started the activity. Later intents arrive through
        // onNewIntent.
        handleIntent(getIntent());
    }

    private void initTitleBar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        titleBar = inflater.inflate(R.layout.main_title_bar, null);
        mActionBar.setCustomView(titleBar);
        titleBar.findViewById(R.id.main_title).setOnClickListener(new MainTitleClickListener(this));
        titleBar.findViewById(R.id.main_help).setOnClickListener(new MainClickListener(this));

        View popupView = inflater.inflate(R.layout.device_manager_popup, null);
        // The popup spans the full screen width and is as tall as its content.
        devicePopup = new DeviceManagerPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true, this, titleBar);
        // A background lets a touch outside and the back key close the popup.
        devicePopup.setBackgroundDrawable(new ColorDrawable(0));
        // MainPopupDismissListener is told each time the popup closes, whether by touch outside,
        // the back key or a dismiss call.
        devicePopup.setOnDismissListener(new MainPopupDismissListener(this));
        devicePopup.updateTitle();
    }

    /**
     * Pages in tab order: home (left out in debug mode), box, video, remote download.
     */
    private void initPages() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (CustomPageIndicator) findViewById(R.id.indicator);

        View homeView = null;
        // isDebugEnabled is read again in getBoxTab, getRemoteTab and refresh. The page list and
        // those indices agree only while the setting stays the same for the activity's life.
        if (!SettingsManager.getInstance().isDebugEnabled()) {
            homeView = inflater.inflate(R.layout.main_page_home, null);
            pageViews.add(homeView);
        }
        View boxView = inflater.inflate(R.layout.main_page_box, null);
        View videoView = inflater.inflate(R.layout.main_page_video, null);
        View remoteView = inflater.inflate(R.layout.main_page_remote, null);
        pageViews.add(boxView);
        pageViews.add(videoView);
        pageViews.add(remoteView);

        // homeView is null exactly when debug mode skipped the home tab.
        if (homeView != null) {
            homePage = new HomeViewController(this, homeView, 2000);
        }
        boxPage = new AppManagerController(this, boxView);
        videoPage = new MovieListFragment(this, videoView);
        dlnaPage = new RemoteDeviceListView(this, remoteView);

        // pageViews is fully filled before the adapter is attached.
        viewPager.setAdapter(new MainTabPagerAdapter(this));
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new MainPageChangeListener(this));
        indicator.setOnTabClickListener(new MainTabClickListener(this));
    }

    /**
     * Until the first tap the animated button stands in for the plain one.
     */
    private void initController() {
        controllerView = findViewById(R.id.controller);
        controllerAnimView = findViewById(R.id.controller_anim);
        // This cast holds only while controller_anim's background is an animation drawable. Any
        // other background throws ClassCastException here.
        controllerAnimation = (AnimationDrawable) controllerAnimView.getBackground();
        // One listener serves both buttons, so a tap on either one reaches the same handler.
        View.OnClickListener listener = new MainControllerClickListener(this);
        controllerView.setOnClickListener(listener);
        controllerAnimView.setOnClickListener(listener);
        // SHOWBTN defaults to true. On a first run, with nothing saved, the plain button is hidden
        // and the animated one is shown and started.
        if (preferences.getBoolean("SHOWBTN", true)) {
            controllerView.setVisibility(View.GONE);
            controllerAnimView.setVisibility(View.VISIBLE);
            controllerAnimation.start();
        }
    }

    /**
     * Reads the extras MainActivity is opened with: the box info from the loading screen, the
     * connect request of launch(), and ACTION_FROM.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String boxInfo = intent.getStringExtra("xlboxinfo");
        BindInfo bindInfo = BindInfoUtils.parseBindInfo(boxInfo);
        if (BindInfoUtils.isBindInfoValid(bindInfo)) {
            // A box handed in from outside is bound to the user's account, after a login if needed.
            indicator.setCurrentItem(getRemoteTab());
            // With no signed-in user, the raw boxInfo string goes to LoginActivity instead of
            // being bound here.
            if (LoginManager.getInstance().getUserInfo() == null) {
                LoginActivity.start(this, boxInfo);
            } else {
                // With a user signed in, the box is bound at once by its activation code.
                dlnaPage.bindDeviceByCode(bindInfo.activationcode, 0);
            }
        }

        // A missing extra reads as false, so only launch with showConnect true opens the device
        // list.
        if (intent.getBooleanExtra(EXTRA_SHOW_CONNECT, false)) {
            handler.post(new MainConnectDialogTask(this));
        }

        // from may be null. Putting the constant first in each equals call makes that case a
        // no-op.
        String from = intent.getStringExtra(ACTION_FROM);
        // A tap on the upgrade notification is counted, then runs the same upgrade check as the
        // menu's upgrade item.
        if ("ACTION_FROM_TVHELPER_UPGRADE_NOTIFICATION".equals(from)) {
            StatEvents.reportClickPushUpgrade(this);
            upgradeChecker.checkUpgrade(false, true);
        } else if ("ACTION_FROM_UPGRADE_NOTIFICATION".equals(from)
                || "ACTION_FROM_CONTROLLER".equals(from)) {
            indicator.setCurrentItem(getBoxTab());
        } else if ("ACTION_FROM_BIND_DEVICE".equals(from)) {
            // After binding a device, shows the remote tab and reloads its device list.
            indicator.setCurrentItem(getRemoteTab());
            dlnaPage.reloadDevices();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent from now on.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // dlnaPage resumes here and pauses in onPause, so the two calls stay paired.
        dlnaPage.resume();
        handler.post(new MainRefreshTask(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        dlnaPage.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted on every stop, including when the activity is finishing.
        handler.post(new StatReportTask(this));
        // isFinishing is false when the user only leaves the screen, for example with the Home
        // key. Only in that case is the notification posted.
        if (!isFinishing()) {
            // Leaves an entry in the notification bar that brings the app back.
            handler.post(new ShowNotificationTask(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Removed first, so no device event reaches a screen that is being torn down.
        DeviceConnectManager.getInstance().removeStatusListener(deviceEventListener);
        // A popup that is still showing is dismissed before release, so no window outlives the
        // activity.
        if (devicePopup.isShowing()) {
            devicePopup.dismiss();
        }
        devicePopup.release();
        // shareService is null when share was never used.
        if (shareService != null) {
            shareService.unregisterListener(shareListener);
        }
        if (homePage != null) {
            homePage.release();
        }
        boxPage.release();
        videoPage.release();
        dlnaPage.release();
        // super.onDestroy runs last, after this screen's own cleanup.
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        connectedMenuItem = menu.findItem(R.id.main_menu_clean);
        deviceMenuItem = menu.findItem(R.id.main_menu_apps);
        // ShowMenuItemsTask runs directly, not posted, and only when a device is already CONNECTED
        // when the menu is created. Otherwise the menu keeps its default items.
        if (connectedDevice != null && connectedDevice.state == Device.ConnectState.CONNECTED) {
            new ShowMenuItemsTask(deviceEventListener).run();
        }
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.main_menu_search:
                // Search opens with an empty query and the current tab index.
                SearchIndexActivity.start(this, "", getCurrentTab());
                return true;
            case R.id.main_menu_share:
                StatEvents.reportClickShare(this);
                share();
                return true;
            case R.id.main_menu_upgrade:
                StatEvents.reportClickCheckUpgrade(this);
                upgradeChecker.checkUpgrade(false, true);
                return true;
            case R.id.main_menu_apps:
                AppManagerActivity.start(this);
                return true;
            case R.id.main_menu_clean:
                CleanActivity.start(this);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Shares the app; a reward may follow through ShareResultListener.
     */
    private void share() {
        // A new share service is built on each call. The listener is registered before openShare,
        // so a result that comes back during sharing still reaches it.
        shareService = new ShareManager(getApplicationContext()).buildDefaultShare();
        shareService.registerListener(shareListener);
        shareService.openShare(this, false);
        // Records in a static setting that this share started from the home screen.
        SettingsManager.lastShareRewardFromType = ShareRewardFromType.ShareRewardFromType_home_main;
    }

    int getBoxTab() {
        // Debug mode drops the home tab at index 0, so each later tab moves down one: the box tab
        // goes from 1 to 0.
        return SettingsManager.getInstance().isDebugEnabled() ? 0 : 1;
    }

    int getRemoteTab() {
        // Remote download is always the last tab: index 3 of 0–3 normally, or 2 of 0–2 in debug
        // mode.
        return SettingsManager.getInstance().isDebugEnabled() ? 2 : 3;
    }

    public int getCurrentTab() {
        // An index into the current page list, so its meaning shifts with debug mode.
        return viewPager.getCurrentItem();
    }

    public void switchToHomeTab() {
        // Index 0 is the home tab normally but the box tab in debug mode.
        indicator.setCurrentItem(0);
    }

    /**
     * Opens the device list under the title bar.
     */
    public void showConnectDialog() {
        devicePopup.show(titleBar);
    }

    /**
     * Called on the connecting thread; the screen is refreshed on the main thread.
     */
    void onDeviceConnected() {
        // Queries the connection state again, with MainConnectStateListener as the receiver,
        // before posting the refresh.
        DeviceConnectManager.getInstance().queryConnectState(new MainConnectStateListener(this));
        handler.post(new MainRefreshTask(this));
    }

    /**
     * The box tab counts the running installs.
     */
    void refresh() {
        // Picks the count array that matches the current tab set. For example, with three running
        // installs in normal mode, tabCounts[1] becomes 3.
        int[] counts = SettingsManager.getInstance().isDebugEnabled() ? debugTabCounts : tabCounts;
        counts[getBoxTab()] = DownloadTaskManager.getInstance().getActiveCount();
        // Makes the indicator redraw its tabs so the new count shows.
        indicator.notifyDataSetChanged();
    }

    /**
     * The guide is the help site's navigation page.
     */
    void showGuide() {
        HelpActivity.start(this, null, null);
    }

    void initAfterStartup() {
        // Counts the app start, then checks for upgrades with the arguments (true, false), unlike
        // the (false, true) used by the menu and the notification.
        StatEvents.reportAssistantStart(this);
        upgradeChecker.checkUpgrade(true, false);
    }

    void onControllerClick() {
        // Only reports that the remote was opened. openController is what starts the controller
        // screen.
        StatEvents.reportRemoteOpen(this, false);
    }

    void openController() {
        ControllerActivity.start(this);
    }

    /**
     * Receives MainMessageListener's results on the main thread.
     */
    void onMessageResult(int what, Object data) {
        // Only logs the message code and its data. Nothing on screen changes.
        LogUtil.log("MainActivity", "message " + what + ": " + data);
    }
}
