/*
 * Drives a paged list of download tasks held on a remote device, in either in-progress mode (0) or
 * finished mode. start() must run first: it needs a logged-in user, asks the current device for
 * the first page of 20 tasks and then builds the list, header and empty view. The listener and
 * callback objects share offset, tasks, totalCount and the requesting and refreshing flags through
 * package-private fields. pauseAll and startAll send batched commands for tasks in given status
 * codes, an EventBus event redraws the header count, and stop() clears handler callbacks, releases
 * the adapter and unregisters from the bus.
 */
package com.cyvolio.tvassistant.remote;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.downloadprovider.util.FileSizeFormatter;
import com.cyvolio.downloadprovider.util.TimeUtil;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.event.UpdateDownloadTaskNumsEvent;
import com.cyvolio.tvassistant.lixian.DevicePopupListener;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.stat.StatEvents;
import com.cyvolio.tvassistant.ui.LoadingManager;
import com.cyvolio.tvassistant.ui.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RemoteDownloadPanel {

	XListView listView = null;

	Activity activity;

	private View rootView = null;

	private View headerView = null;

	private TextView headerCountText;

	// 任务总数
	int totalCount = 0;

	// 任务列表
	List<XLRC_REMOTETASK> tasks = new ArrayList<XLRC_REMOTETASK>();

	// Adapter
	RemoteTaskAdapter adapter;

	// 远程设备
	private XLRemoteDevice device = null;

	// offset
	int offset;

	private View emptyView;

	ImageView noVideoImage;

	private TextView noVideoTips;

	boolean loadMoreEnabled = true;

	// 是否已经显示过《没有更多数据》
	boolean noMoreDataShown;

	// 是否正在请求网络
	boolean requesting;

	// 是否正在刷新列表
	boolean refreshing;

	// 0:下载中，其它:已完成
	int mode;

	Handler handler;

	private LoginManager.UserInfo userInfo;

	private DevicePopupListener popupListener = null;

	private LayoutInflater inflater;

	/**
	 * Page fetches and pause or start commands report through taskCallback, while reloadTasks uses
	 * refreshCallback, so the two kinds of response go to different handlers.
	 */
	private RemoteCallback taskCallback = new RemoteTaskCallback(this);

	private RemoteCallback refreshCallback = new RemoteRefreshCallback(this);

	public RemoteDownloadPanel(Activity activity, View rootView, int mode, DevicePopupListener listener) {
		this.popupListener = listener;
		this.activity = activity;
		this.rootView = rootView;
		this.mode = mode;
		inflater = activity.getLayoutInflater();
	}

	/**
	 * Runs after initDevice in start(), because the adapter is built with the device field that
	 * initDevice fills.
	 */
	private void initViews() {
		LoadingManager.showDefaultLoading(activity);
		listView = (XListView) rootView.findViewById(R.id.remoteDownloadList);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new RemoteDownloadListListener(this));

		headerView = inflater.inflate(R.layout.remote_download_header, null);
		headerCountText = (TextView) headerView.findViewById(R.id.task_downloadnum);
		// The header is added hidden and is shown only by updateHeader.
		listView.addHeaderView(headerView);
		headerView.setVisibility(View.GONE);

		emptyView = rootView.findViewById(R.id.noDownloadVideoView);
		noVideoImage = (ImageView) rootView.findViewById(R.id.ivNoVideo);
		noVideoImage.setOnClickListener(new NoVideoClickListener(this));
		noVideoTips = (TextView) rootView.findViewById(R.id.noVideoTips);
		// Mode 0 selects the in-progress image and tip; any other value selects the finished ones.
		if (mode == 0) {
			noVideoImage.setImageResource(R.drawable.no_download_task);
			noVideoTips.setText(activity.getString(R.string.no_download_task_tips));
		} else {
			noVideoImage.setImageResource(R.drawable.lixian_novideo);
			noVideoTips.setText(activity.getString(R.string.no_video_tips));
		}

		adapter = new RemoteTaskAdapter(activity, device, mode, popupListener);
		adapter.setListView(listView);
		// The adapter gets this same list instance, which the panel and its listeners clear and
		// sort in place, so notifyDataSetChanged is needed to show changes.
		adapter.setTaskList(tasks);
		listView.setOnItemClickListener(adapter);
		listView.setOnItemLongClickListener(adapter);

		listView.setRefreshTime(TimeUtil.getRefreshTime());
		listView.setEnabled(true);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * When no device is found only a toast is shown, but the handler and EventBus registration
	 * still happen, so stop() can unregister either way.
	 */
	private void initDevice() {
		device = RemoteDeviceHelper.getCurrentDevice();
		if (null != device) {
			// Marks a request in flight so NoVideoClickListener and onRefresh ignore new requests
			// until this flag is cleared.
			requesting = true;
			// Asks for up to 20 tasks starting at offset, which is 0 on the first start, in the
			// current mode.
			device.obtainTaskList(offset, 20, mode, 1, null, taskCallback);
		} else {
			ToastUtil.showToast(activity, "无法获取远程设备");
		}

		handler = new Handler();
		EventBus.getDefault().register(this);
	}

	/**
	 * Re-reads everything already loaded in one request from position 0 with count offset; for
	 * example, offset 40 refetches the first 40 tasks, answered through refreshCallback.
	 */
	final void reloadTasks() {
		if (null != device) {
			refreshing = true;
			device.obtainTaskList(0, offset, mode, 1, null, refreshCallback);
		}
	}

	final void showList() {
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	final void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	/**
	 * Sorts in place with TaskComparator; lists with zero or one task are left untouched.
	 */
	final void sortTasks() {
		if (null != tasks && tasks.size() > 1) {
			Collections.sort(tasks, new TaskComparator(this));
		}
	}

	/**
	 * Without a logged-in user only a toast is shown, and no device lookup or views are set up.
	 */
	public void start() {
		userInfo = LoginManager.getInstance().getUserInfo();
		if (userInfo == null) {
			ToastUtil.showToast(activity, "请先登录！");
		} else {
			initDevice();
			initViews();
		}
	}

	/**
	 * Mode 0 formats count into the in-progress text, otherwise taskCount into the finished text;
	 * both branches report a stat with the device's type and name, so device must be non-null.
	 */
	public void updateHeader(int count, int taskCount) {
		headerView.setVisibility(View.VISIBLE);
		if (mode == 0) {
			String text = activity.getResources().getString(R.string.remotedownload_ing);
			headerCountText.setText(String.format(text, count));
			StatEvents.reportGetDlList(activity, count, device.getDeviceInfo().type + "", device.getDeviceInfo().name);
		} else {
			String text = activity.getResources().getString(R.string.remotedownload_finish);
			headerCountText.setText(String.format(text, taskCount));
			StatEvents.reportGetDlListDone(activity, taskCount, device.getDeviceInfo().type + "", device.getDeviceInfo().name, "0");
		}
	}

	public void stop() {
		loadMoreEnabled = false;
		// handler is null when start() stopped at the login check.
		if (null != handler) {
			handler.removeCallbacksAndMessages(null);
		}
		if (null != adapter) {
			adapter.release();
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Same restart as a pull-to-refresh, but without the loading spinner or the requesting check.
	 */
	public void reset() {
		offset = 0;
		tasks.clear();
		refreshing = false;
		fetchTasks();
	}

	/**
	 * Requests the next 20 tasks from offset, with results going to taskCallback; does nothing
	 * when no device was found.
	 */
	public void fetchTasks() {
		if (null != device) {
			device.obtainTaskList(offset, 20, mode, 1, null, taskCallback);
		}
	}

	public void scrollToTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}

	public void disableLoadMore() {
		loadMoreEnabled = false;
	}

	/**
	 * 暂停状态为 0 或 8 的任务
	 */
	public void pauseAll() {
		if (tasks.size() > 0) {
			List<XLRC_REMOTETASK> downloadingTasks = new ArrayList<XLRC_REMOTETASK>();
			for (XLRC_REMOTETASK task : tasks) {
				if (task.status == 0 || task.status == 8) {
					downloadingTasks.add(task);
				}
			}
			if (downloadingTasks.size() > 0) {
				// ids follow the list order of the matching tasks, and one batched pause call is
				// sent; nothing is sent when no task matches.
				long[] ids = new long[downloadingTasks.size()];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = downloadingTasks.get(i).taskid;
				}
				device.pauseTasks(ids, null, taskCallback);
			}
		}
	}

	/**
	 * 开始状态为 9 或 10 的任务
	 */
	public void startAll() {
		if (tasks.size() > 0) {
			List<XLRC_REMOTETASK> downloadingTasks = new ArrayList<XLRC_REMOTETASK>();
			for (XLRC_REMOTETASK task : tasks) {
				if (task.status == 9 || task.status == 10) {
					downloadingTasks.add(task);
				}
			}
			if (downloadingTasks.size() > 0) {
				long[] ids = new long[downloadingTasks.size()];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = downloadingTasks.get(i).taskid;
				}
				device.startTasks(ids, null, taskCallback);
			}
		}
	}

	/**
	 * Called by EventBus on the main thread; the count comes from the loaded tasks list, not
	 * totalCount. In finished mode the text also receives the summed filesize, so tasks of 100 and
	 * 250 bytes pass 350 to the formatter.
	 */
	public void onEventMainThread(UpdateDownloadTaskNumsEvent event) {
		if (mode == 0) {
			String text = activity.getResources().getString(R.string.remotedownload_ing);
			headerCountText.setText(String.format(text, tasks.size()));
		} else {
			String text = activity.getResources().getString(R.string.remotedownload_finish);
			long totalSize = 0;
			for (XLRC_REMOTETASK task : tasks) {
				totalSize += task.filesize;
			}
			headerCountText.setText(String.format(text, tasks.size(), FileSizeFormatter.format(totalSize, 3)));
		}
	}

}
