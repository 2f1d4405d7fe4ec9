/*
 * Loads an app's details from the server and fills the details screen, then keeps the install and
 * open buttons in step with what is installed on the box. initFromIntent or initFromAppId binds
 * the views first, then requestAppDetails sends an AppDetailsRequest whose callback is built with
 * this controller and the first-load flag. onAppDetailsLoaded fills the text and screenshot views
 * from the reply. appInfo is the record that updateHeader and updateOpenButton read. It comes
 * either from the intent bundle or, on a first load, from the details record. Async paths check
 * activityRef and the destroyed flag so they stop once onDestroy has run.
 */
package com.cyvolio.tvassistant;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.downloadprovider.androidutil.DensityUtil;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.core.Device.ConnectState;
import com.cyvolio.tvassistant.protocol.AppDetailsRequest;
import com.cyvolio.tvassistant.protocol.GetAppDetailsResponse;
import com.cyvolio.tvassistant.protocol.GetAppDetailsResponse.AppDetailsInfo;
import com.cyvolio.tvassistant.protocol.GetAppListResponse.AppInfo;
import com.cyvolio.tvassistant.stat.StatBuilder;
import com.cyvolio.tvassistant.stat.StatEvents;
import com.cyvolio.tvassistant.ui.LoadingManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Controller for the app details screen. Async callbacks reach the activity through activityRef
 * and stop once onDestroy clears it; the other methods use detailsActivity directly.
 */
public class AppDetailsController extends AppListBase{
    /**
     * Cleared in onDestroy, after which get() returns null and both onAppDetailsLoaded and
     * updateHeader return early.
     */
    private WeakReference<AppDetailsActivity> activityRef = null;
    /**
     * Set in onDestroy and checked before each screenshot view is added, so a reply that arrives
     * late stops adding views.
     */
    private boolean destroyed;
    /**
     * Null until the intent bundle is read or the first details reply arrives; updateOpenButton
     * and onResume do nothing while it is null.
     */
    AppInfo appInfo;
    private AppDetailsInfo detailsInfo;
    AppDetailsActivity detailsActivity;

    private ImageView iconView;
    private TextView nameView;
    private TextView versionView;
    private TextView updateTimeView;
    private TextView downloadNumView;
    private TextView sizeView;
    private TextView upgradeDescView;
    private TextView descriptionView;
    View emptyView;
    private TextView verifyStatusView;
    /**
     * Set only on the by-id paths; when it is null or empty, requestAppDetails falls back to
     * appInfo.appId.
     */
    private String appId;
    TextView installButton;
    TextView openButton;
    /**
     * Notified with the details record only on a first load, after the header is updated.
     */
    public List<AppInfoCallback2> listeners = new ArrayList<AppInfoCallback2>();
    private View.OnClickListener onClickListener = new DetailsClickListener(this);

    public AppDetailsController(AppDetailsActivity theActivity, ActionBar actionBar) {
        // theActivity is still held strongly here, so get() hands the base class the same activity
        // instance.
        super(new WeakReference<AppDetailsActivity>(theActivity).get());
        this.activityRef = new WeakReference<AppDetailsActivity>(theActivity);
        this.detailsActivity = activityRef.get();
        registerListeners();
    }

    /**
     * A result of 0 means success. Any other value shows the empty view and a toast through
     * showLoadError. On success the empty view is hidden even if the reply carries no appDetails.
     */
    void onAppDetailsLoaded(int result, GetAppDetailsResponse response, boolean isFirstLoad) {
        if (activityRef == null)
            return;

        final AppDetailsActivity activity = activityRef.get();

        if (activity == null)
            return;

        if (result == 0) {
            AppDetailsInfo detailsInfo = response.appDetails;
            if (detailsInfo != null) {

                // A first load comes from the by-id paths, where no AppInfo was passed in, so the
                // header can only be built once the details arrive.
                if (isFirstLoad) {

                    // This assignment compiles, so AppDetailsInfo is an AppInfo. From here on,
                    // updateHeader and updateOpenButton read the fuller record.
                    appInfo = detailsInfo;
                    updateHeader();

                    for (AppInfoCallback2 listener : listeners) {
                        listener.onAppInfo(detailsInfo);
                    }
                    // Only the first-load branch dismisses the loading indicator that
                    // requestAppDetails showed.
                    LoadingManager.dismissLoading();
                }

                this.detailsInfo = detailsInfo;
                final Device currentDevice = DeviceConnectManager.getInstance()
                        .getCurrentDevice();
                if (currentDevice != null && currentDevice.state == ConnectState.CONNECTED && currentDevice.isMilinkDevice()) {

                    final String text = (detailsInfo.xmId == 0) ? activity
                            .getString(R.string.under_xiaomi_verification)
                            : activity
                                    .getString(R.string.pass_xiaomi_verification);
                }
                // The verify status line is hidden whatever device is connected.
                verifyStatusView.setVisibility(View.GONE);

                nameView.setText(this.detailsInfo.title);

                descriptionView.setText(this.detailsInfo.brief);

                upgradeDescView.setText(this.detailsInfo.upgradeMsg);

                sizeView.setText(this.detailsInfo.fileSize);
                

                // Each screenshot URL gets its own ImageView, 240dp wide and as tall as the row,
                // with 2dp side margins. It is appended to detail_img_linearLayout, so every
                // successful reply adds another set of views to that row.
                String[] myImgs = detailsInfo.screenShot;
                if (myImgs != null) {
                    for (String imgUrl : myImgs) {
                        if (destroyed)
                            return;

                        ImageView imageView = new ImageView(activity);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                DensityUtil.dip2px(activity, 240), LinearLayout.LayoutParams.MATCH_PARENT);
                        params.setMargins(DensityUtil.dip2px(activity, 2), 0,
                                DensityUtil.dip2px(activity, 2), 0);
                        params.gravity = Gravity.CENTER_VERTICAL;
                        ((LinearLayout) activity.findViewById(R.id.detail_img_linearLayout)).addView(imageView, params);

                        // default_img is shown while loading, on failure and for an empty URL, and
                        // each image is cached in memory and on disk.
                        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                                .showImageOnFail(R.drawable.default_img).showImageOnLoading(R.drawable.default_img)
                                .showImageForEmptyUri(R.drawable.default_img).cacheInMemory().cacheOnDisc().build();

                        ImageLoader.getInstance().displayImage(imgUrl, imageView, displayImageOptions);
                    }

                }

            }

            this.emptyView.setVisibility(View.GONE);
        } else {
            showLoadError();
        }
    }

    /**
     * Shows the loading indicator before sending. An explicit appId takes precedence over
     * appInfo.appId. If both are missing, request.appId keeps its default value.
     */
    void requestAppDetails(boolean isFirstLoad) {
        LoadingManager.showDefaultLoading(detailsActivity);
        AppDetailsRequest request = new AppDetailsRequest();
        if (this.appId == null || this.appId.equals("")) {
            if(appInfo != null)
            request.appId = appInfo.appId;
        } else {
            request.appId = this.appId;
        }

        request.callback = new ProtocolMessageCallback(this, isFirstLoad);
        RequestDispatcher.getInstance().send(request);
    }

    /**
     * The empty view becomes visible and clickable, and the toast tells "no network" apart from a
     * timeout.
     */
    final void showLoadError() {
        emptyView.setVisibility(View.VISIBLE);

        if (!(NetworkUtil.isNetworkAvailable(detailsActivity))) {
            ToastUtil.show(detailsActivity, R.string.network_not_available);
        } else {
            ToastUtil.show(detailsActivity, R.string.app_list_network_timeout);
        }
    }

    /**
     * Must run before any method that writes to these views, because the view fields stay null
     * until it does. The empty view starts hidden.
     */
    private void bindViews() {
        this.nameView = (TextView) detailsActivity.findViewById(R.id.app_name);
        this.iconView = (ImageView) detailsActivity.findViewById(R.id.app_icon);
        this.versionView = (TextView) detailsActivity.findViewById(R.id.app_version);
        this.updateTimeView = (TextView) detailsActivity.findViewById(R.id.app_udtTime);
        this.sizeView = (TextView) detailsActivity.findViewById(R.id.app_size);
        this.downloadNumView = (TextView) detailsActivity.findViewById(R.id.app_downloadNum);
        this.upgradeDescView = (TextView) detailsActivity.findViewById(R.id.upgradeDesc);
        this.descriptionView = (TextView) detailsActivity.findViewById(R.id.description);
        this.verifyStatusView = (TextView) detailsActivity.findViewById(R.id.verify_status);

        this.installButton = (TextView) detailsActivity.findViewById(R.id.install);
        
        
        
        this.openButton = (TextView) detailsActivity.findViewById(R.id.open);
        this.openButton.setOnClickListener(new ShareClickListener(this));

        this.emptyView = detailsActivity.findViewById(R.id.empty);
        this.emptyView.setVisibility(View.GONE);
        this.emptyView.setOnClickListener(new ToggleClickListener(this));
    }

    /**
     * Without a "from" extra, the intent must carry an "appInfo" bundle. The header is then drawn
     * right away from that AppInfo and the request is not a first load. With "from", the id comes
     * from the "appid" extra and the load counts as a first load.
     */
    protected void initFromIntent() {

        Intent intent = detailsActivity.getIntent();

        String from = intent.getStringExtra("from");

        bindViews();

        if (from == null) {
            Bundle appInfoBundle = intent.getBundleExtra("appInfo");
            appInfo = (AppInfo) appInfoBundle.getSerializable("appInfo");

            requestAppDetails(false);
            updateHeader();
        } else {

            // A push-message launch also reports a click statistic before the request is sent.
            if (from.equals("PUSH_MESSAGE")) {// 推送跳转

                StatEvents.reportClickPushMessage(detailsActivity,
                        "appDetailsActivity");

            }
            this.appId = intent.getStringExtra("appid");
            requestAppDetails(true);
        }
        // The stat records the number of active downloads as its result and the number of failed
        // downloads as its detail, both as strings.
        int runningTaskNum = DownloadTaskManager.getInstance().getActiveCount();
        int failedTaskNum = DownloadTaskManager.getInstance().countFailedTasks();
        super.statInfo = new StatBuilder(detailsActivity, "appdetails")
                .setResult(runningTaskNum + "").setDetail(failedTaskNum + "").build();
    }

    public void addListener(AppInfoCallback2 appInfoCallback2) {
        listeners.add(appInfoCallback2);
    }

    /**
     * Same as the "from" branch of initFromIntent, but the id is passed in instead of read from the
     * intent.
     */
    protected void initFromAppId(String appId) {
        bindViews();

        this.appId = appId;
        requestAppDetails(true);
        int runningTaskNum = DownloadTaskManager.getInstance().getActiveCount();
        int failedTaskNum = DownloadTaskManager.getInstance().countFailedTasks();
        super.statInfo = new StatBuilder(detailsActivity, "appdetails")
                .setResult(runningTaskNum + "").setDetail(failedTaskNum + "").build();

    }

    /**
     * With no appInfo, the version, update-time and download-count texts are cleared. When
     * offline, the description and upgrade-message sections are hidden.
     */
    public void updateHeader() {
        if (this.activityRef == null)
            return;

        AppDetailsActivity activity = this.activityRef.get();

        if (activity == null)
            return;

        if (this.appInfo != null) {

            ImageLoader.getInstance().displayImage(this.appInfo.icon, this.iconView);
            this.versionView.setText(this.appInfo.version);
            this.updateTimeView.setText(this.appInfo.updateTime);
            this.downloadNumView.setText(this.appInfo.downloadNum);

            if (!(NetworkUtil.isNetworkAvailable(activity))) {
                View descMsg = activity.findViewById(R.id.descMsg);
                descMsg.setVisibility(View.GONE);
                View upgrageMsg = activity.findViewById(R.id.upgradeMsg);
                upgrageMsg.setVisibility(View.GONE);
            }

            updateOpenButton();

            activity.setActionBarTitle(appInfo.title);
        } else {
            versionView.setText("");
            updateTimeView.setText("");
            downloadNumView.setText("");
        }

    }

    /**
     * Re-checks the buttons on return, because the app may have been installed or removed while
     * the screen was away.
     */
    @Override
    public void onResume() {
        if (this.appInfo != null) {
            updateOpenButton();
        }
    }

    @Override
    public void onAppStateChanged() {
        updateOpenButton();
    }

    /**
     * The reference is cleared and the flag set before the base cleanup, so pending callbacks
     * return without touching views.
     */
    @Override
    public void onDestroy() {
        this.activityRef.clear();
        this.destroyed = true;
        super.onDestroy();
    }

    /**
     * Each call rebinds the install button's label and listener, then hides "Open" and resets the
     * version text. This removes any earlier "current version" suffix before the condition below
     * is checked again.
     */
    public void updateOpenButton() {
        if(this.appInfo == null)
            return;
        updateInstallButton(installButton, this.appInfo);
        this.installButton.setOnClickListener(new AppItemClickListener3(
                this, detailsActivity, appInfo));

        com.cyvolio.tvassistant.core.AppInfo appInfo2 = findInstalledApp(this.appInfo.packageName);
        this.openButton.setVisibility(View.GONE);
        if(appInfo != null){
            this.versionView.setText(this.appInfo.version);
        }

        // "Open" is shown only when the package is installed on the box, the install button is not
        // labelled as installing, and no upgrade is needed. The version line then reads
        // "<version> 当前：<installed versionName>".
        if (appInfo2 != null
                && !installButton
                        .getText()
                        .equals(detailsActivity.getResources()
                                .getString(R.string.app_list_installing))
                && !needsUpgrade(appInfo, appInfo2)) {
            this.openButton.setVisibility(View.VISIBLE);
            this.openButton.setText(R.string.app_detail_open);
            this.openButton.setTextColor(TvAssistantAplication
                    .getInstance()
                    .getResources().getColorStateList(R.color.list_open_txt_selector));
            this.versionView.setText(""+this.appInfo.version+" 当前："+appInfo2.versionName);
        }

    }
}
