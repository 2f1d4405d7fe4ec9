/*
 * Shows the logged-in user's offline-space task list, or shows a toast and finishes when no user
 * is logged in. onCreate reads the selectMode extra and builds the views and adapter. loadData
 * then shows the loading overlay, asks ResponseCacheManager for the cached space entry and starts
 * the task request through LixianManager with the shared taskCallback. Paging state and space
 * totals sit in package-visible fields beside helpers such as LixianCallback and
 * LixianListListener, and onListLoadDone ends each request. Reward tips are shown to non-VIP users
 * and updated from EventBus events.
 */
package com.cyvolio.tvassistant.lixian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.common.lixian.LixianManager;
import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.downloadprovider.util.DateUtil;
import com.cyvolio.downloadprovider.util.FileSizeFormatter;
import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.event.OnGetRewardEvent;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.protocol.ResponseCacheManager;
import com.cyvolio.tvassistant.remote.RemoteDeviceHelper;
import com.cyvolio.tvassistant.reward.RewardConfig;
import com.cyvolio.tvassistant.reward.RewardDialog2;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.stat.StatEvents;
import com.cyvolio.tvassistant.ui.LoadingManager;
import com.cyvolio.tvassistant.ui.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LixianActivity extends BaseGuideActivity implements
		DevicePopupListener {
	/** 离线空间的缓存键 */
	private static final String LIXIAN_SPACE_CACHE_KEY = "lixian_space";

	/** 使用选择模式启动本Activity */
	public static void startForResult(Activity activity, boolean selectMode,
			int requestCode) {
		Intent intent = new Intent(activity, LixianActivity.class);
		intent.putExtra("selectMode", selectMode);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void launch(Context context) {
		context.startActivity(new Intent(context, LixianActivity.class));
	}

	public static void launchSelectMode(Context context, boolean select) {
		Intent intent = new Intent(context, LixianActivity.class);
		intent.putExtra("selectMode", select);
		context.startActivity(intent);
	}

	private void setTitleText(String title) {
	}

	static void showToast(Context context, String text) {
		ToastUtil.show(context, text);
	}

	/** 任务列表 */
	List<XLLixianTask> tasks = new ArrayList<XLLixianTask>();

	/** 界面视图 */
	XListView taskListView;

	View rewardTipsView;

	TextView rewardTextView;

	ImageView rewardIconView;

	TextView rewardCloseView;

	LixianAdapter taskAdapter;
	private View noSpaceView;
	View emptyView;

	View headerView = null;
	long totalSpace;
	long freeSpace;

	int itemCount = 0;

	/** 翻页参数 */
	long taskOffset = 0;

	/** 页面偏移量 */
	int pageOffset;
	public boolean selectMode = false;

	/** 正在加载数据 */
	boolean refreshing;

	/**
	 * While false, loadTasks calls submitUser instead of submitBtTask.
	 */
	boolean subtasksLoaded = false;

	private LoginManager.UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectMode = getIntent().getBooleanExtra("selectMode", false);
		setContentView(R.layout.lixian_space_activity);
		enableHomeButton("");
		setActionBarTitle("离线空间");
		// Stored before initViews, which needs it to inflate the list header.
		layoutInflater = getLayoutInflater();

		userInfo = LoginManager.getInstance().getUserInfo();
		if (userInfo == null) {
			ToastUtil.show(this, "请先登录！");
			// Leaves onCreate without views or EventBus registration, so onDestroy has to handle a
			// null adapter and an unregistered bus.
			finish();
		} else {
			initViews();
			loadData();
			EventBus.getDefault().register(this);
		}
	}

	private void initViews() {
		noSpaceView = findViewById(R.id.noLixianSpaceView);
		noSpaceView.setVisibility(View.GONE);
		emptyView = findViewById(R.id.empty);
		emptyView.setVisibility(View.GONE);

		taskListView = (XListView) findViewById(R.id.taskList);
		taskListView.setPullLoadEnable(true);
		taskListView.setPullRefreshEnable(true);
		taskListView.setXListViewListener(new LixianListListener(this));

		// The header holds the sizeTips text that updateSizeTips fills in.
		headerView = layoutInflater.inflate(R.layout.lixian_space_header, null);
		taskListView.addHeaderView(headerView);

		taskAdapter = new LixianAdapter(this, taskListView, LixianActivity.this);
		taskAdapter.isSelectMode = selectMode;
		taskAdapter.remoteDevice = RemoteDeviceHelper.getCurrentDevice();
		taskAdapter.setListView(taskListView);
		taskAdapter.setTasks(tasks);
		taskListView.setOnItemClickListener(taskAdapter);
		taskListView.setRefreshTime(DateUtil.getCurrentTime());
		taskListView.setEnabled(true);
		taskListView.setAdapter(taskAdapter);

		// Must be found before onPopupDismiss, which hides it; popups report through
		// DevicePopupListener to show and hide this mask.
		maskView = findViewById(R.id.mask);
		onPopupDismiss();
		taskAdapter.notifyDataSetChanged();
		showRewardTips();
	}

	private void loadData() {
		setLoading(true);
		ResponseCacheManager.getInstance(this).getAsync(LIXIAN_SPACE_CACHE_KEY,
				String.class, new LixianResultCallback(this));
		loadTasks();
	}

	private void showRewardTips() {
		LoginManager.UserInfo userInfo = LoginManager.getInstance().getUserInfo();
		// Tips appear only when getIsVip() is 0 and both the share reward and the feature setting
		// are on.
		if (userInfo != null && userInfo.getIsVip() == 0
				&& RewardConfig.shareRewardEnabled
				&& SettingsManager.getInstance().isFeatureEnabled()) {
			// A ViewStub leaves the hierarchy once inflated, so the inflated view is kept and
			// reused on later calls.
			if (rewardTipsView == null) {
				rewardTipsView = ((ViewStub) findViewById(R.id.reward_tips))
						.inflate();
			}
			rewardTipsView.setVisibility(View.VISIBLE);

			rewardTipsView
					.setBackgroundResource(R.drawable.reward_share_bg);
			rewardTextView = (TextView) rewardTipsView
					.findViewById(R.id.reward_text);
			String text = RewardConfig.shareRewardTips;
			if (!TextUtils.isEmpty(text)) {
				rewardTextView
						.setText(text);
			} else {
				// Used when no reward text is configured. The template takes
				// RewardConfig.shareRewardNum.
				rewardTextView.setText(String.format(
						getString(R.string.reward_share_content), RewardConfig.shareRewardNum));
			}
			rewardIconView = (ImageView) rewardTipsView
					.findViewById(R.id.image);
			rewardIconView
					.setBackgroundResource(R.drawable.reward_share_icon);
			rewardCloseView = (TextView) rewardTipsView
					.findViewById(R.id.close);
			rewardCloseView.setOnClickListener(new ShareRewardCloseClickListener(this));
			rewardTipsView.setOnClickListener(new ShareRewardClickListener(this));
		}
	}

	public void onListLoadDone() {
		refreshing = false;
		taskListView.stopRefresh();
		taskListView.stopLoadMore();
		// For later pages, only the list's refresh and load-more indicators are stopped.
		if (pageOffset == 0) {
			hideLoading();
		}
	}

	public void setLoading(boolean value) {
		loading = value;
		// Only true shows the overlay and hides the list; either way load-more stays off until
		// hideLoading turns it back on.
		if (loading) {
			LoadingManager.showDefaultLoading(this);
			taskListView.setVisibility(View.INVISIBLE);
		}
		taskListView.setPullLoadEnable(false);
		taskListView.setPullRefreshEnable(true);
	}

	public void submitTasks(XLLixianTask[] tasks, Object obj,
			TaskCallback taskCallback) {
		LixianManager.getInstance().submitTasks(tasks, obj, taskCallback);
	}

	public void hideLoading() {
		// Dismisses the overlay only if it was shown, but re-enables load-more in every case.
		if (loading) {
			LoadingManager.dismissLoading();
			taskListView.setVisibility(View.VISIBLE);
		}
		taskListView.setPullLoadEnable(true);
		taskListView.setPullRefreshEnable(true);
	}

	public void loadTasks() {
		refreshing = true;
		// The first load goes through submitUser; after subtasksLoaded is set, loads continue from
		// taskOffset through submitBtTask.
		if (!subtasksLoaded) {
			loadFirstPage();
		} else {
			LixianManager.getInstance().submitBtTask(taskOffset, true, 0, 100,
					null, taskCallback);
		}
	}

	public void loadFirstPage() {
		LixianManager.getInstance().submitUser(null, taskCallback);
	}

	public void reloadList() {
		// Skipped during a request so the offsets are not reset while a response is still pending.
		if (!refreshing) {
			pageOffset = 0;
			taskOffset = 0;
			taskAdapter.clearTasks();
			taskListView.reset();
			loadTasks();
		}
	}

	/**
	 * Field initializers run before onCreate, so this callback already exists when loadData first
	 * uses it.
	 */
	TaskCallback taskCallback = new LixianCallback(this);

	public void updateSizeTips() {
		// Negative values are clamped before display; for example, free -5 and total 100 show as 0
		// and 100, and the used space reported is 100 - 0 = 100.
		if (freeSpace < 0) {
			freeSpace = 0;
		}
		if (totalSpace < 0) {
			totalSpace = 0;
		}
		((TextView) headerView.findViewById(R.id.sizeTips))
				.setText(String.format("离线空间剩余：%s,共%s",
						FileSizeFormatter
								.format(freeSpace, 1),
						FileSizeFormatter
								.format(totalSpace, 1)));
		StatEvents.reportSpaceList(this, FileSizeFormatter
				.format(totalSpace - freeSpace, 1));
	}

	private View maskView;

	@Override
	public void onPopupShow() {
		maskView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPopupDismiss() {
		maskView.setVisibility(View.INVISIBLE);
	}

	public void showNoSpace() {
		taskListView.setVisibility(View.GONE);
		noSpaceView.setVisibility(View.VISIBLE);
	}

	public boolean loading = false;
	private LayoutInflater layoutInflater;

	public void showEmpty() {
		taskListView.setVisibility(View.GONE);
		noSpaceView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		// Taps on the empty view are handled by RefreshClickListener.
		emptyView.setOnClickListener(new RefreshClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when onCreate finished early because no user was logged in.
		if (taskAdapter != null) {
			taskAdapter.release();
		}
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers onEventMainThread on the main thread. Any successful result hides the
	 * tips, and only code 200 from the offline-space share also opens RewardDialog2 with the
	 * reward amount and type.
	 */
	public void onEventMainThread(OnGetRewardEvent event) {
		if (rewardTipsView != null && event.getResult()) {
			rewardTipsView.setVisibility(View.GONE);
		}
		switch (event.getEventCode()) {
		case 200:
			if (event.getResult()
					&& event.getFromType() == OnGetRewardEvent.ShareRewardFromType.ShareRewardFromType_lixian) {
				new RewardDialog2(this, event.getRewardnum(),
						event.getRewardType()).show();
			}
			break;
		default:
			break;
		}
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
