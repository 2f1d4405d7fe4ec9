/*
 * Lists the files inside one BT task, which launchBt hands over through the static pendingBtTask
 * because the task is not put in the Intent. onCreate finishes when no task is pending. Otherwise
 * it builds a list that allows load-more but not pull-refresh and fetches pages with
 * obtainSubTasks, whose results go to BtSubTaskCallback. fetching blocks overlapping requests, and
 * pageOffset 0 marks the first page, whose completion hides the loading overlay.
 */
package com.cyvolio.tvassistant.lixian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.XLLixianBtTask;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.remote.RemoteDeviceHelper;
import com.cyvolio.tvassistant.ui.LoadingManager;
import com.cyvolio.tvassistant.ui.XListView;

import java.util.ArrayList;
import java.util.List;

public class LixianBtActivity extends BaseGuideActivity implements
		DevicePopupListener {

	/**
	 * Read once in onCreate, so launchBt must set it before starting the activity.
	 */
	public static XLLixianBtTask pendingBtTask;

	public static void launchBt(Context context, XLLixianBtTask task,
			boolean selectMode) {
		pendingBtTask = task;
		Intent intent = new Intent(context, LixianBtActivity.class);
		intent.putExtra("selectMode", selectMode);
		context.startActivity(intent);
	}

	private XLLixianBtTask btTask;

	// 列表界面
	XListView listView;

	// 适配数据
	LixianAdapter adapter;

	// 空视图
	View emptyView;

	// 取数据中
	boolean fetching;

	/** 列表空布局中的提示文字 */
	private TextView emptyTextView;

	/** 页面偏移量 */
	int pageOffset = 0;

	int selectedPosition = -1;
	List<XLLixianTask> tasks = new ArrayList<XLLixianTask>();
	int fileCount = 0;

	TaskCallback taskCallback = new BtSubTaskCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lixian_bt_activity);
		// Read before initViews, which copies it into the adapter.
		selectMode = getIntent().getBooleanExtra("selectMode", false);

		btTask = pendingBtTask;
		if (null == btTask) {
			finish();
			return;
		}

		fileCount = btTask.getFileCount();

		// 设置标题栏
		enableHomeButton("");
		setActionBarTitle(btTask.getDetailInfo().taskname);

		initViews();
		// Must follow initViews, since it uses listView.
		setLoading(true);
		reloadFiles();
	}

	private void setTitleText(String txt) {
	}

	final void showToast(String text) {
		ToastUtil.show(this, text);
	}

	final void reloadFiles() {
		listView.reset();
		pageOffset = 0;
		// If a request is still running, loadSubTasks drops this reload after the list and offset
		// have already been reset.
		loadSubTasks();
	}

	/** 是否以选择模式运行 */
	private boolean selectMode = false;

	public void onListLoadDone() {
		listView.setPullLoadEnable(true);
		if (pageOffset == 0) {
			hideLoading();
		}
	}

	private boolean loading;

	public void setLoading(boolean value) {
		loading = value;
		// false only records the flag; hideLoading is what removes the overlay.
		if (value) {
			LoadingManager.showDefaultLoading(this);
			listView.setVisibility(View.INVISIBLE);
			listView.setPullLoadEnable(false);
		}
	}

	public void hideLoading() {
		if (loading) {
			// Cleared so a second call does nothing.
			loading = false;
			LoadingManager.dismissLoading();
			listView.setVisibility(View.VISIBLE);
		}
	}

	public void initViews() {
		emptyView = findViewById(R.id.empty);
		emptyTextView = (TextView) emptyView.findViewById(R.id.noVideoTips);
		emptyTextView.setText("此文件夹下没有文件喔");
		emptyView.setVisibility(View.GONE);
		listView = (XListView) findViewById(R.id.taskList);

		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		adapter = new LixianAdapter(this, listView,
				LixianBtActivity.this);

		adapter.setListView(listView);
		adapter.setTasks(tasks);
		listView.setXListViewListener(new LoadMoreListener(this));
		listView.setOnItemClickListener(adapter);
		listView.setAdapter(adapter);

		maskView = findViewById(R.id.mask);
		onPopupDismiss();
		adapter.isBtMode = true;
		adapter.isSelectMode = selectMode;
		if (selectMode) {
			// The current remote device is attached only in select mode.
			adapter.remoteDevice = RemoteDeviceHelper.getCurrentDevice();
		}

		adapter.notifyDataSetChanged();
	}

	public void loadSubTasks() {
		// fetching is not cleared here, so no further request goes out until something else resets
		// it.
		if (!fetching) {
			fetching = true;
			btTask.obtainSubTasks(0, pageOffset, 100, 0, null, taskCallback);
		}
	}

	public void showEmpty() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		// Taps on the empty view are handled by BtListClickListener.
		emptyView.setOnClickListener(new BtListClickListener(this));
	}

	@Override
	public void onPopupShow() {
		maskView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPopupDismiss() {
		maskView.setVisibility(View.INVISIBLE);
	}

	private View maskView;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null)
			adapter.release();
	}

}
