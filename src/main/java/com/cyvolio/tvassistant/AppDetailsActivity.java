/*
 * Shows the details of one app and hands all loading to AppDetailsController. It starts either
 * from a launch URI's "appid" query parameter or from an AppInfo bundle that start() puts in the
 * intent. The share menu item opens a share panel for the app and records this screen as the share
 * source. A matching reward event arriving on EventBus then shows a reward dialog. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, which also releases the
 * controller and the share listener.
 */
package com.cyvolio.tvassistant;

import static com.cyvolio.tvassistant.event.OnGetRewardEvent.ShareRewardFromType.ShareRewardFromType_detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.plugin.common.utils.DeviceUtils;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.cyvolio.downloadprovider.androidutil.DensityUtil;
import com.cyvolio.tvassistant.VibrateAnimation.Mode;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.reward.RewardDialog2;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.event.OnGetRewardEvent;
import com.cyvolio.tvassistant.protocol.GetAppListResponse.AppInfo;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.share.ShareManager;
import com.cyvolio.tvassistant.share.ShareParams;

import de.greenrobot.event.EventBus;

public class AppDetailsActivity extends BaseGuideActivity {

	private Handler handler = new Handler();
	AppDetailsController controller;
	public AppInfo appInfo;
	UMSocialService shareService = null;
	private SnsPostListener shareListener=new ShareListener(this);

	/**
	 * AppInfo.copy fills a new AppInfo, which is wrapped in a Bundle stored under "appInfo",
	 * inside an intent extra of the same name. The device and reqCode arguments are not used, and
	 * the activity is started without expecting a result. With a null app no extra is added, so
	 * the share button falls back to the info stored by onAppInfoLoaded.
	 */
	public static void start(Activity act, AppInfo app, Device device, int reqCode) {
		Intent intent = new Intent();
		if (app != null) {
			 Bundle bundle = new Bundle();
			AppInfo appinfo=new AppInfo();
			appinfo.copy(app);

			bundle.putSerializable("appInfo" , appinfo);
			intent.putExtra("appInfo", bundle);
		}
		intent.setClass(act, AppDetailsActivity.class);

		act.startActivity(intent);
		act.overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
	}

	/**
	 * The listener is registered on each new share service so that onDestroy can unregister it.
	 * Setting the from-type to the detail source lets the reward handler below accept the reward
	 * for this share.
	 */
	private void share(ShareParams params) {
		shareService = new ShareManager(getApplicationContext()).buildBookShare(params);
		shareService.registerListener(shareListener);
		shareService.openShare(this, false);

		SettingsManager.lastShareRewardFromType = ShareRewardFromType_detail;

	}

	/**
	 * This stored info is what the share button uses when the intent carries no "appInfo" bundle.
	 */
	void onAppInfoLoaded(AppInfo appInfo) {
		this.appInfo = appInfo;

	}

	private AppInfo getAppInfo() {
		return this.appInfo;
	}

	VibrateAnimation vibrateAnimation;

	/**
	 * The tip appears only until the guide is marked shown, which happens when the share item is
	 * tapped while the tip is visible. It is placed against the right edge: x is the content width
	 * minus the tip width, and y is 66 dp converted to pixels.
	 */
	public void showShareTip() {
		if (!SettingsManager.getInstance().isAppManagerListShareGuideShown()) {
			if (vibrateAnimation == null)
				vibrateAnimation = new VibrateAnimation(this, Mode.up);
			vibrateAnimation.setText("好应用要分享哦");
			vibrateAnimation.show(contentView, Gravity.TOP, contentView.getMeasuredWidth()
					- vibrateAnimation.getContentWidth(), DensityUtil.dip2px(this, 20 + 46));

		}
	}

	private View contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appdetails_activity);
		contentView = findViewById(R.id.content_view);

		enableHomeButton("应用详情");
		controller = new AppDetailsController(this, mActionBar);

		// With no launch URI there is no app id to load, so the controller starts from the
		// intent's extras instead. getQueryParameter returns null if "appid" is absent.
		Uri uri = getIntent().getData();
		if (uri != null) {
			String appId = uri.getQueryParameter("appid");
			controller.initFromAppId(appId);
		} else
			controller.initFromIntent();

		AppDetailsListener listener = new AppDetailsListener(this);
		controller.addListener(listener);

		// Registration lets onEventMainThread receive reward events on the main thread. It is
		// undone in onDestroy.
		EventBus.getDefault().register(this);


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.common_header, menu);
		// The refresh task runs 200 ms after the menu is inflated, on the handler created with
		// this activity.
		handler.postDelayed(new AppDetailsRefreshRunnable( this),200);
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	protected void onDestroy() {
		controller.release();
		if (shareService != null)
			shareService.unregisterListener(shareListener);

		if (vibrateAnimation != null && vibrateAnimation.isShowing())
			vibrateAnimation.hide();

		super.onDestroy();

		if (vibrateAnimation != null)
			vibrateAnimation.hide();

		EventBus.getDefault().unregister(this);

	}

	/**
	 * Only event code 200 is handled. The dialog appears only when the result succeeded and the
	 * event's from-type is the detail page. Other codes and sources are ignored.
	 */
	public void onEventMainThread(OnGetRewardEvent event) {
		int eventCode = event.getEventCode();

		switch (eventCode) {
		case 200:
			if (event.getResult() && event.getFromType() == ShareRewardFromType_detail) {
				RewardDialog2 dialog = new RewardDialog2(this, event.getRewardnum(), event.getRewardType());
				dialog.show();
			}
			break;
		}

	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.shareBtn:

			if (vibrateAnimation != null && vibrateAnimation.isShowing()) {
				vibrateAnimation.hide();
				SettingsManager.getInstance().markAppManagerListShareGuideShown();
			}

			// The AppInfo from the launch intent takes priority. If that bundle exists but holds
			// no AppInfo, a toast is shown and the loaded info is not tried.
			Bundle bundle = getIntent().getBundleExtra("appInfo");
			if (bundle != null) {
				AppInfo appInfo = (AppInfo) bundle.getSerializable("appInfo");
				if (appInfo != null)
					share(new ShareParams(appInfo.appId, appInfo.icon, appInfo.title));
				else
					ToastUtil.showToast(this, R.string.app_list_network_timeout);
			} else {
				AppInfo appInfo = getAppInfo();
				if (appInfo != null)
					share(new ShareParams(appInfo.appId, appInfo.icon, appInfo.title));
				else {
					ToastUtil.showToast(this, R.string.app_list_network_timeout);
					DeviceUtils.log("AppDetailsActivity", "appinfo is null");
				}
			}

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
