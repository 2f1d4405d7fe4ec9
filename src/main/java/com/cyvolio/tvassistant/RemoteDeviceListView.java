/*
 * Drives the remote download tab, a ListView with user info, lixian and refresh headers, a
 * bind-device footer and a help footer. Its rows come from the devices list, which mixes
 * XLRemoteDevice entries with RemoteServer entries. The LAN probe delivers RemoteServer entries
 * through onDevicesUpdated, which also decides whether a bind prompt shows now or is parked in
 * pendingBind until onShow. Login listeners, a login-failure broadcast receiver and EventBus
 * handlers keep the user header, the lixian counter and the reward banner current. release
 * unregisters the receiver, the probe listener and EventBus, and closes open dialogs.
 */
package com.cyvolio.tvassistant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.common.lixian.LixianManager;
import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.downloadprovider.androidutil.DensityUtil;
import com.cyvolio.downloadprovider.androidutil.NetworkChecker;
import com.cyvolio.tvassistant.bind.BindFailedDialog;
import com.cyvolio.tvassistant.bind.BindInfoUtils;
import com.cyvolio.tvassistant.bind.BindNotifyDialog;
import com.cyvolio.tvassistant.bind.BindTypeDialog;
import com.cyvolio.tvassistant.bind.LANRemoteServerProbe;
import com.cyvolio.tvassistant.bind.ProbeListener;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.scan.RemoteServer;
import com.cyvolio.tvassistant.event.DeviceListDataChangedEvent;
import com.cyvolio.tvassistant.event.OnGetRewardEvent;
import com.cyvolio.tvassistant.event.OnGetRewardEvent.ShareRewardFromType;
import com.cyvolio.tvassistant.event.OnGetRewardSettingEvent;
import com.cyvolio.tvassistant.event.OnShareRewardDialogCloseEvent;
import com.cyvolio.tvassistant.event.OnUserInfoUpdateEvent;
import com.cyvolio.tvassistant.event.UpdateRemoteTipsNumEvent;
import com.cyvolio.tvassistant.login.LoginActivity;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.login.LoginManager.LoginStatus;
import com.cyvolio.tvassistant.login.LoginManager.UserInfo;
import com.cyvolio.tvassistant.login.LoginUtils;
import com.cyvolio.tvassistant.remote.RemoteDownloadBaseActivity;
import com.cyvolio.tvassistant.remote.RemoteDownloadDialog;
import com.cyvolio.tvassistant.remote.RemoteUtils;
import com.cyvolio.tvassistant.reward.RewardConfig;
import com.cyvolio.tvassistant.reward.RewardDialog;
import com.cyvolio.tvassistant.reward.ShareRewardDialog;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.stat.StatEvents;
import com.cyvolio.tvassistant.ui.RemoteTaskDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implements ProbeListener so LANRemoteServerProbe can report devices and probe start/stop;
 * reloadDevices adds it as a listener and release removes it.
 */
public class RemoteDeviceListView extends AppInstallPresenter implements ProbeListener {
    private View bindDeviceFooter;
    /**
     * One listener instance is shared by the user info area, the lixian layout, the create-task
     * layout, the bind footer layout and the refresh button.
     */
    View.OnClickListener clickListener = new HomeMenuClickListener(this);
    private ListView deviceListView;
    AlertDialog removeBindDialog;
    private BindTypeDialog bindTypeDialog;
    BindNotifyDialog bindNotifyDialog;
    BindFailedDialog bindFailedDialog;
    private View refreshHeader;
    private View createTaskView;
    private View helpFooter;
    private View lixianHeader;
    private View lixianLayout;
    private View remoteLayout;
    private View rootView;
    private View userInfoLayout;
    private View userInfoArea;
    TextView userNameView;
    TextView noLoginTipsView;
    TextView userTypeView;
    TextView userGradeView;
    private TextView bindTipsView;
    ImageView avatarView;
    XLRemoteDevice remoteDevice;
    /**
     * Static, so it is shared by every instance. It holds at most one bind prompt that could not
     * be shown yet, because it is set only while null. pause clears it, and so does onShow once
     * the prompt shows.
     */
    public static RemoteItemInfo pendingBind = null;
    /**
     * While true, reloadDevices does not re-add this view as a probe listener.
     */
    boolean paused = false;
    /** True while the LAN probe runs, between onProbeStarted and onProbeStopped. */
    boolean refreshing = false;
    /**
     * Holds XLRemoteDevice and RemoteServer objects side by side. Each filtering loop here checks
     * the type with instanceof before using an entry.
     */
    ArrayList<Object> devices = new ArrayList<>();
    /**
     * Runs the delayed tasks that initData posts, on the thread that built this view.
     */
    private Handler handler = new Handler();
    TextView refreshButton;
    SupportDeviceManager deviceNameResolver;
    DeviceListAdapter2 adapter = new DeviceListAdapter2(this);
    protected ImageLoader imageLoader;
    TextView lixianTips;
    /**
     * Set when this view shows the bind notify dialog. While it is true, onDevicesUpdated neither
     * shows nor parks a prompt, and onShow does nothing.
     */
    private boolean bindDialogShowing = false;
    RemoteCallback remoteCallback;
    LayoutInflater layoutInflater;
    private View userInfoHeader;
    private View rewardView;
    private TextView rewardText;
    private ImageView rewardIcon;
    private TextView rewardClose;
    private RemoteDownloadDialog downloadDialog;
    Context context;
    private BroadcastReceiver loginReceiver = new UserLoginFailReceiver(this);
    TaskCallback lixianListener = new LixianTaskCallback(this);
    private RemoteCallback bindCallback = new RemoteCreateTaskCallback(this);
    /**
     * Static count shown in lixianTips. Zero means the badge shows "New" or is hidden instead of a
     * number.
     */
    static int lixianNum = 0;
    /**
     * 0 means no reward banner, 100 the login banner and 200 the share banner.
     * OnGetRewardSettingEvent only shows a banner while this is 0.
     */
    int rewardState = 0;

    /**
     * Order matters. layoutInflater must be set before initViews inflates the headers, and
     * initViews must bind the user views before initData calls refreshUserInfo.
     */
    public RemoteDeviceListView(Activity parent, View root) {
        super(parent);
        this.rootView = root;
        this.context = parent;
        // The casts here and elsewhere in this class require the parent to be a MainActivity.
        this.bindTypeDialog = new BindTypeDialog((MainActivity) parent);
        this.bindNotifyDialog = new BindNotifyDialog((MainActivity) parent);
        BindNotifyDialog.pendingDialog = this.bindNotifyDialog;
        this.layoutInflater = ((MainActivity) parent).getLayoutInflater();
        this.imageLoader = ImageLoader.getInstance();
        initViews();
        initData();
        registerLoginReceiver();
        registerLoginCallbacks();
        // EventBus is registered last, so its handlers only run after the views and data are set
        // up.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows the add-task dialog, with separate handlers for its link option and its lixian option.
     */
    final void showAddDeviceDialog() {
        RemoteTaskDialog taskDialog = new RemoteTaskDialog(this.context);
        taskDialog.setLinkClickListener(new CreateTaskDialogClickListener(this));
        taskDialog.setLixianClickListener(new LixianDialogClickListener(this));
        taskDialog.show();
    }

    /**
     * With a user, the name shown is the nick name, or the user name when the nick name is null or
     * empty. For example, nick "" and user name "abc" shows "abc". VIP users get their level name
     * and grade; others get a fixed label and no grade. The avatar is fetched by user id and
     * applied by AvatarLoadingListener. Without a user, only the logging-in state changes the
     * views; showNoLoginState handles logged-out display.
     */
    final void refreshUserInfo() {
        LoginManager.UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String nickName = userInfo.getNickName();
            String user_name = (nickName == null || TextUtils.isEmpty(nickName)) ? userInfo.getUserName() : nickName;
            this.userNameView.setVisibility(View.VISIBLE);
            this.userNameView.setText(user_name);
            this.noLoginTipsView.setVisibility(View.GONE);
            this.userTypeView.setVisibility(View.VISIBLE);
            if (userInfo.getIsVip() == 1) {
                this.userGradeView.setVisibility(View.VISIBLE);
                this.userTypeView.setText(LoginUtils.getVipLevelName(userInfo.getVipType()));
                // The int cast keeps the grade a whole number, so a level of 3 shows as "LV3".
                this.userGradeView.setText("LV" + ((int) userInfo.getUserVipLevel()));
            } else {
                this.userGradeView.setVisibility(View.GONE);
                this.userTypeView.setText("非会员");
            }
            // The user id is formatted as a decimal into the avatar path, and the image loads
            // asynchronously.
            String avatarUrl = String.format("http://img.avatar.example/usrimg/%1$s/100x100", Long.valueOf(userInfo.getUserId()));
            ImageLoader.getInstance().loadImage(avatarUrl, new AvatarLoadingListener(this, avatarUrl));
        } else if (LoginManager.getInstance().getLoginStatus() == LoginManager.LoginStatus.LOGINING) {
            this.noLoginTipsView.setVisibility(View.VISIBLE);
            this.noLoginTipsView.setText("正在登录，请稍候...");
        }
    }

    /**
     * Lists of zero or one entry are left as they are; the order comes from
     * RemoteDeviceComparator.
     */
    final void sortDevices() {
        if (this.devices != null && this.devices.size() > 1) {
            Collections.sort(this.devices, new RemoteDeviceComparator(this));
        }
    }

    private void registerLoginCallbacks() {
        LoginManager.getInstance().addListener(new LoginSuccessCallback(this));
        LoginManager.getInstance().addListener(new LogoutCallback(this));
        LoginManager.getInstance().addListener(new LoginStartedCallback(this));
        LoginManager.getInstance().addListener(new LoginFailedCallback(this));
    }

    /**
     * Resets the user header to the default avatar with only the not-logged-in tip visible.
     */
    final void showNoLoginState() {
        this.avatarView.setImageResource(R.drawable.user_avater_default);
        this.userNameView.setVisibility(View.GONE);
        this.userGradeView.setVisibility(View.GONE);
        this.userTypeView.setVisibility(View.GONE);
        this.noLoginTipsView.setVisibility(View.VISIBLE);
        this.noLoginTipsView.setText(this.context.getString(R.string.nologinTips));
    }

    /**
     * A prompt may show only when BindInfoUtils.cachedJson is null, no login is in progress and
     * MainActivity's current tab is 3. Otherwise callers park the prompt in pendingBind.
     */
    private boolean canShowBindDialog() {
        boolean canShow;
        if (BindInfoUtils.cachedJson != null) {
            return false;
        }
        if (LoginManager.getInstance().getLoginStatus() == LoginManager.LoginStatus.LOGINING) {
            return false;
        }
        if (((MainActivity) this.context).getCurrentTab() == 3) {
            canShow = true;
        } else {
            canShow = false;
        }
        return canShow;
    }

    /**
     * With a count of 0, the badge shows "New" if the lixian space is flagged new, and is hidden
     * otherwise. With a nonzero count, it shows the number, styled as finished once the tips were
     * clicked, with 8dp horizontal padding. For example, a count of 5 before any click shows "5"
     * in white on the tips background.
     */
    final void refreshLixianTips() {
        if (lixianNum == 0) {
            if (SettingsManager.getInstance().isLixianSpaceNew()) {
                this.lixianTips.setVisibility(View.VISIBLE);
                this.lixianTips.setText("New");
            } else {
                this.lixianTips.setVisibility(View.GONE);
            }
        } else {
            this.lixianTips.setVisibility(View.VISIBLE);
            if (SettingsManager.getInstance().isLixianSpaceTipsClicked()) {
                this.lixianTips.setTextColor(this.context.getResources().getColor(R.color.bind_dialog_title));
                this.lixianTips.setBackgroundResource(R.drawable.tips_finish);
            } else {
                this.lixianTips.setTextColor(this.context.getResources().getColor(R.color.color_white));
                this.lixianTips.setBackgroundResource(R.drawable.tips);
            }
            this.lixianTips.setText("" + lixianNum);
            this.lixianTips.setPadding(DensityUtil.dip2px(this.context, 8.0f), 0, DensityUtil.dip2px(this.context, 8.0f), 0);
        }
    }

    /**
     * Requests a task list from each XLRemoteDevice in devices, with a callback bound to that
     * device. RemoteServer entries are skipped.
     */
    final void refreshDeviceTaskLists() {
        Iterator<Object> it2 = this.devices.iterator();
        while (it2.hasNext()) {
            Object info = it2.next();
            if (info instanceof XLRemoteDevice) {
                XLRemoteDevice device = (XLRemoteDevice) info;
                device.obtainTaskList(0, 10, 0, 0, null, new RemoteTaskCountCallback(this, device));
            }
        }
    }

    /**
     * Inflates the banner only once; initViews calls this, so rewardView is non-null from then on.
     */
    private void initRewardView() {
        if (this.rewardView == null) {
            this.rewardView = LayoutInflater.from(this.context).inflate(R.layout.reward_tips, null);
        }
        this.rewardText = (TextView) this.rewardView.findViewById(R.id.reward_text);
        this.rewardIcon = (ImageView) this.rewardView.findViewById(R.id.image);
        this.rewardClose = (TextView) this.rewardView.findViewById(R.id.close);
    }

    /**
     * Shows the login banner only when logged out, the login reward is enabled and the setting
     * allows it. The setting is cleared at once, so the banner appears at most once until
     * something sets it again. Configured tips text wins over the formatted default.
     */
    final void showLoginReward() {
        if (LoginManager.getInstance().getLoginStatus() == LoginManager.LoginStatus.UNLOGINED && RewardConfig.loginRewardEnabled && SettingsManager.getInstance().isShowActiveRewardWindow()) {
            SettingsManager.getInstance().setShowActiveRewardWindow(false);
            this.rewardState = 100;
            this.rewardView.setBackgroundResource(R.drawable.reward_active_bg);
            String tips = RewardConfig.loginRewardTips;
            if (!TextUtils.isEmpty(tips)) {
                this.rewardText.setText(tips);
            } else {
                this.rewardText.setText(String.format(this.context.getString(R.string.reward_login), RewardConfig.loginRewardNum));
            }
            this.rewardIcon.setBackgroundResource(R.drawable.reward_icon);
            this.rewardClose.setOnClickListener(new ReloadClickListener(this));
            addRewardHeader();
        }
    }

    /**
     * Shows the share banner only for a logged-in non-VIP user, with the share reward enabled and
     * the feature flag on. The flag is not cleared here; closing the share dialog clears it.
     */
    final void showShareReward() {
        LoginManager.UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getIsVip() == 0 && RewardConfig.shareRewardEnabled && SettingsManager.getInstance().isFeatureEnabled()) {
            this.rewardState = 200;
            Log.e("shareReward", "ok");
            this.rewardView.setBackgroundResource(R.drawable.reward_share_bg);
            String tips = RewardConfig.shareRewardTips;
            if (!TextUtils.isEmpty(tips)) {
                this.rewardText.setText(tips);
            } else {
                this.rewardText.setText(String.format(this.context.getString(R.string.reward_share_content), RewardConfig.shareRewardNum));
            }
            this.rewardIcon.setBackgroundResource(R.drawable.reward_share_icon);
            this.rewardClose.setOnClickListener(new RewardDismissClickListener(this));
            this.rewardView.setOnClickListener(new ShareRewardDialogClickListener(this));
            addRewardHeader();
        }
    }

    // Re-adds the headers so that the reward view sits right below the user info.
    private void addRewardHeader() {
        // Exactly three headers means no banner is in the list yet, so repeat calls do nothing.
        // The adapter is detached while headers change because ListView, before API level 19,
        // accepts header views only while no adapter is set.
        if (this.rewardView != null && this.deviceListView.getHeaderViewsCount() == 3) {
            this.deviceListView.setAdapter(null);
            this.deviceListView.removeHeaderView(this.userInfoHeader);
            this.deviceListView.removeHeaderView(this.lixianHeader);
            this.deviceListView.removeHeaderView(this.refreshHeader);
            this.deviceListView.setAdapter(this.adapter);
            this.deviceListView.setAdapter(null);
            this.deviceListView.addHeaderView(this.userInfoHeader);
            this.deviceListView.addHeaderView(this.rewardView);
            this.deviceListView.addHeaderView(this.lixianHeader);
            this.deviceListView.addHeaderView(this.refreshHeader);
            this.deviceListView.setAdapter(this.adapter);
        }
    }

    /**
     * Four headers means the banner is present; otherwise nothing happens.
     */
    final void removeRewardHeader() {
        if (this.rewardView != null && this.deviceListView.getHeaderViewsCount() == 4) {
            this.deviceListView.setAdapter(null);
            this.deviceListView.removeHeaderView(this.rewardView);
            this.deviceListView.setAdapter(this.adapter);
        }
    }

    /**
     * If the login reward is on, reward config code 100 is requested first. Its result comes back
     * as events; otherwise the share banner is tried directly.
     */
    final void onShareRewardRequested() {
        if (RewardConfig.loginRewardEnabled) {
            new RewardConfig((Activity) this.context, 100).request();
        } else {
            showShareReward();
        }
    }

    final void handleErrorCode(int errorCode) {
        // Any open error dialog is closed first, so only one shows at a time.
        if (this.downloadDialog != null && this.downloadDialog.isShowing()) {
            this.downloadDialog.dismiss();
        }
        this.downloadDialog = new RemoteDownloadDialog((MainActivity) this.context, errorCode);
        this.downloadDialog.show();
    }

    /**
     * Stops the refresh animation and restores the button's plain text and background.
     */
    final void resetRefreshButton() {
        this.refreshButton.clearAnimation();
        this.refreshButton.setText("刷新");
        this.refreshButton.setBackgroundDrawable(null);
    }

    /**
     * Shows the not-logged-in toast, then opens the login screen.
     */
    final void promptLogin() {
        ToastUtil.show(this.context, this.context.getString(R.string.unlogin_tips));
        LoginActivity.start(this.context);
    }

    /**
     * Sends request code 1 for the given device object through remoteCallback, so initData must
     * create that callback first. The return value is whatever RemoteControl.sendRequest returns.
     */
    public int bindDevice(Object device) {
        return RemoteControl.getInstance().sendRequest(1, device, this.remoteCallback);
    }

    /**
     * Headers are added in a fixed order: user info, lixian, then refresh. That order gives the
     * count of 3 that addRewardHeader checks. The bind footer goes before the help footer. Child
     * views are looked up only after inflation, and the click listener is shared by several areas.
     */
    public void initViews() {
        this.userInfoHeader = this.layoutInflater.inflate(R.layout.remote_download_userinfo, null);
        this.lixianHeader = this.layoutInflater.inflate(R.layout.remote_download_lixian, null);
        this.refreshHeader = this.layoutInflater.inflate(R.layout.remote_download_refresh, null);
        this.createTaskView = this.layoutInflater.inflate(R.layout.remote_download_createtask, null);
        this.bindDeviceFooter = this.layoutInflater.inflate(R.layout.remote_download_bind_device, null);
        this.deviceListView = (ListView) this.rootView.findViewById(R.id.remoteDevices);
        this.deviceListView.addHeaderView(this.userInfoHeader);
        this.deviceListView.addHeaderView(this.lixianHeader);
        this.deviceListView.addHeaderView(this.refreshHeader);
        this.deviceListView.addFooterView(this.bindDeviceFooter);
        this.helpFooter = this.layoutInflater.inflate(R.layout.remote_download_help, null);
        this.helpFooter.setOnClickListener(new RemoteHelpClickListener(this));
        this.deviceListView.addFooterView(this.helpFooter);
        this.deviceListView.setAdapter(this.adapter);
        this.userInfoArea = (RelativeLayout) this.userInfoHeader.findViewById(R.id.layout_remote_download_userinfo);
        this.userNameView = (TextView) this.userInfoHeader.findViewById(R.id.userName);
        this.noLoginTipsView = (TextView) this.userInfoHeader.findViewById(R.id.noLoginTips);
        this.userTypeView = (TextView) this.userInfoHeader.findViewById(R.id.userType);
        this.userGradeView = (TextView) this.userInfoHeader.findViewById(R.id.userGrade);
        this.avatarView = (ImageView) this.userInfoHeader.findViewById(R.id.avatar);
        this.bindTipsView = (TextView) this.bindDeviceFooter.findViewById(R.id.bind_device_tips);
        this.userInfoLayout = (RelativeLayout) this.bindDeviceFooter.findViewById(R.id.bindRemoteDeviceLy);
        this.userInfoArea.setOnClickListener(this.clickListener);
        this.lixianLayout = this.lixianHeader.findViewById(R.id.lixianLy);
        this.lixianLayout.setOnClickListener(this.clickListener);
        this.remoteLayout = this.createTaskView.findViewById(R.id.remoteLy);
        this.remoteLayout.setOnClickListener(this.clickListener);
        this.userInfoLayout.setOnClickListener(this.clickListener);
        this.deviceListView.setOnItemClickListener(new RemoteDeviceItemClickListener(this));
        this.refreshButton = (TextView) this.refreshHeader.findViewById(R.id.device_refresh);
        this.refreshButton.setOnClickListener(this.clickListener);
        this.lixianTips = (TextView) this.lixianHeader.findViewById(R.id.tips_lixian);
        // The lixian tip stays visible only when the space is flagged new and the user is logged
        // in.
        if (!SettingsManager.getInstance().isLixianSpaceNew() || LoginManager.getInstance().getLoginStatus() != LoginManager.LoginStatus.LOGINED) {
            this.lixianTips.setVisibility(View.GONE);
        }
        initRewardView();
    }

    /**
     * Confirming passes the list position to UnbindDialogClickListener; the null negative listener
     * just closes the dialog.
     */
    public void showRemoveBindConfirm(int position) {
        this.removeBindDialog = new AlertDialog.Builder(this.context).setTitle(this.context.getString(R.string.title_tips)).setMessage(this.context.getString(R.string.remove_bind_confirm)).setPositiveButton("确定", new UnbindDialogClickListener(this, position)).setNegativeButton("取消", null).show();
    }

    /**
     * Does nothing while the network is unavailable.
     */
    public void openRemoteDevice(XLRemoteDevice device) {
        if (NetworkChecker.isNetworkAvailable(this.context)) {
            RemoteDownloadBaseActivity.start(device, (MainActivity) this.context, true, -1);
        }
    }

    /**
     * Without a logged-in user, this records a stat event and asks for login instead of binding.
     * Otherwise it binds by code and reports through BindResultCallback.
     */
    public void bindDeviceByCode(String bindCode, int companyType) {
        if (LoginManager.getInstance().getUserInfo() == null) {
            StatEvents.reportEnterLoginPage(this.context, "device_list_inwifi_bind");
            promptLogin();
            return;
        }
        RemoteControl.getInstance().bindDevice(null, bindCode, 0, null, new BindResultCallback(this));
    }

    /**
     * An empty code or a null device is ignored. The device is stored in remoteDevice before the
     * task is created with bindCallback.
     */
    public void bindRemoteDevice(String bindCode, XLRemoteDevice device) {
        if (!TextUtils.isEmpty(bindCode) && device != null) {
            this.remoteDevice = device;
            RemoteUtils.createNormalTask(bindCode, null, device, this.bindCallback);
        }
    }

    @Override
    public void onDevicesUpdated(List<RemoteServer> items) {
        if (items != null) {
            removeBindItems();
            for (RemoteServer item : items) {
                if (item != null) {
                    String name = item.type == 1 ? "路由器" : item.device != null ? this.deviceNameResolver.getDeviceDisplayName(item.device) : item.ip;
                    if (item.sysInfo.isBindOk != 1) {
                        if (!BindNotifyDialog.showing && !this.bindDialogShowing) {
                            // The dialog is set up even when it cannot show yet; pendingBind then
                            // keeps the data for onShow.
                            this.bindNotifyDialog.setup(name, item.sysInfo.userName, item.sysInfo.bindActiveKey, item.type, item.sysInfo.isBindOk);
                            if (canShowBindDialog()) {
                                this.bindDialogShowing = true;
                                this.bindNotifyDialog.show();
                            } else if (pendingBind == null) {
                                pendingBind = new RemoteItemInfo(this, name, item);
                            }
                        }
                        this.devices.add(item);
                    } else if (!BindNotifyDialog.showing && !this.bindDialogShowing && LoginManager.getInstance().getUserInfo() == null) {
                        String userName = item.sysInfo.userName;
                        this.bindNotifyDialog.setup(name, userName, null, item.type, item.sysInfo.isBindOk);
                        if (canShowBindDialog()) {
                            this.bindDialogShowing = true;
                            this.bindNotifyDialog.show();
                        } else if (pendingBind == null) {
                            pendingBind = new RemoteItemInfo(this, name, item);
                        }
                    }
                }
            }
            sortDevices();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProbeStarted() {
        this.refreshing = true;
    }

    @Override
    public void onProbeStopped() {
        this.refreshing = false;
    }

    public void dismissBindTypeDialog() {
        if (this.bindTypeDialog != null && this.bindTypeDialog.isShowing()) {
            this.bindTypeDialog.dismiss();
        }
    }

    @Override
    public void refreshUi() {
    }

    @Override
    public void refreshList() {
    }

    @Override
    public void release() {
        TvAssistantAplication.getInstance().unregisterReceiver(this.loginReceiver);
        LANRemoteServerProbe.getInstance().removeListener(this);
        if (this.bindNotifyDialog != null && this.bindNotifyDialog.isShowing()) {
            this.bindNotifyDialog.dismiss();
        }
        if (this.downloadDialog != null && this.downloadDialog.isShowing()) {
            this.downloadDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dropping pendingBind means a prompt parked before the pause does not show on a later onShow.
     */
    public void pause() {
        this.paused = true;
        pendingBind = null;
    }

    public void resume() {
        this.paused = false;
    }

    /**
     * Keeps RemoteServer entries. The adapter is not notified here, so the caller does that.
     */
    public void removeRemoteDevices() {
        Iterator<Object> iter = this.devices.iterator();
        while (iter.hasNext()) {
            if (iter.next() instanceof XLRemoteDevice) {
                iter.remove();
            }
        }
    }

    /**
     * remoteCallback is created before bindDevice("auto") uses it. The device search runs after
     * 5000 ms and the reward banner check after 2000 ms.
     */
    public void initData() {
        this.remoteCallback = new RemoteDeviceListCallback(this);
        this.deviceNameResolver = SupportDeviceManager.getInstance(this.context);
        refreshUserInfo();
        bindDevice("auto");
        this.handler.postDelayed(new DeviceSearchRunnable(this), 5000);
        this.handler.postDelayed(new RemoteDeviceRefreshTask(this), 2000);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, matched by the event
     * type.
     */
    public void onEventMainThread(DeviceListDataChangedEvent event) {
        reloadDevices();
    }

    /**
     * A successful reward removes the banner first. Code 100 shows the reward dialog on success,
     * or falls back to the share banner on failure. Code 200 shows the share dialog only for a
     * success from the home video source.
     */
    public void onEventMainThread(OnGetRewardEvent event) {
        if (event.getResult()) {
            removeRewardHeader();
        }
        switch (event.getEventCode()) {
            case 100:
                if (event.getResult()) {
                    new RewardDialog((Activity) this.context, event.getRewardnum(), event.getRewardType()).show();
                    return;
                } else {
                    showShareReward();
                    return;
                }
            case 200:
                if (event.getResult() && event.getFromType() == OnGetRewardEvent.ShareRewardFromType.ShareRewardFromType_home_video) {
                    new ShareRewardDialog((Activity) this.context, event.getRewardnum(), event.getRewardType()).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Settings arriving for code 100 or 200 show the matching banner only when none is showing.
     */
    public void onEventMainThread(OnGetRewardSettingEvent event) {
        switch (event.getEventCode()) {
            case 100:
                if (this.rewardState == 0) {
                    showLoginReward();
                    return;
                }
                return;
            case 200:
                if (this.rewardState == 0) {
                    showShareReward();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Turning the feature flag off stops showShareReward from showing the banner again.
     */
    public void onEventMainThread(OnShareRewardDialogCloseEvent event) {
        removeRewardHeader();
        SettingsManager.getInstance().setFeatureEnabled(false);
    }

    public void onEventMainThread(OnUserInfoUpdateEvent event) {
        refreshUserInfo();
    }

    /**
     * Type 1 carries a new lixian count for the badge; type 2 re-queries every device's task list.
     */
    public void onEventMainThread(UpdateRemoteTipsNumEvent event) {
        switch (event.type) {
            case 1:
                lixianNum = event.lixian_num;
                refreshLixianTips();
                return;
            case 2:
                refreshDeviceTaskLists();
                return;
            default:
                return;
        }
    }

    /**
     * Keeps XLRemoteDevice entries, so onDevicesUpdated can replace just the probe results.
     */
    public void removeBindItems() {
        Iterator<Object> iter = this.devices.iterator();
        while (iter.hasNext()) {
            if (iter.next() instanceof RemoteServer) {
                iter.remove();
            }
        }
    }

    public void clearDevices() {
        this.devices.clear();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Registered on the application object, which is the same object release unregisters from.
     */
    public void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("user_login_failed_receiver");
        TvAssistantAplication.getInstance().registerReceiver(this.loginReceiver, filter);
    }

    /**
     * Clears every entry, re-requests the automatic device, and re-adds the probe listener unless
     * paused. The probe then refills the RemoteServer rows.
     */
    public void reloadDevices() {
        clearDevices();
        bindDevice("auto");
        this.adapter.notifyDataSetChanged();
        if (!this.paused) {
            LANRemoteServerProbe.getInstance().addListener(this);
        }
    }

    /**
     * Submits only when a user is logged in; results go to lixianListener.
     */
    public void queryLixianTasks() {
        if (LoginManager.getInstance().getUserInfo() != null) {
            LixianManager.getInstance().submitUser(null, this.lixianListener);
        }
    }

    /**
     * The tab came into view: a bind prompt kept back while it was hidden shows now.
     */
    public void onShow() {
        // Applies the same checks as canShowBindDialog except the tab check, plus the requirement
        // that a prompt is parked and no dialog is open. pendingBind is cleared only when a dialog
        // actually shows.
        if (BindInfoUtils.cachedJson == null && LoginManager.getInstance().getLoginStatus() != LoginManager.LoginStatus.LOGINING && !this.bindDialogShowing && pendingBind != null && this.bindNotifyDialog != null && !this.bindNotifyDialog.isShowing()) {
            RemoteServer item = pendingBind.info;
            String name = pendingBind.title;
            if (item.sysInfo.isBindOk != 1) {
                if (!BindNotifyDialog.showing) {
                    this.bindNotifyDialog.setup(name, item.sysInfo.userName, item.sysInfo.bindActiveKey, item.type, item.sysInfo.isBindOk);
                    this.bindDialogShowing = true;
                    this.bindNotifyDialog.show();
                    pendingBind = null;
                }
            } else if (!BindNotifyDialog.showing && LoginManager.getInstance().getUserInfo() == null) {
                String userName = item.sysInfo.userName;
                this.bindNotifyDialog.setup(name, userName, null, item.type, item.sysInfo.isBindOk);
                this.bindDialogShowing = true;
                this.bindNotifyDialog.show();
                pendingBind = null;
            }
        }
    }
}
