/*
 * Drives a ListView of remote download tasks on one device and inserts an operate-menu row
 * directly after whichever task is tapped. selectedPosition is the shared state: getCount,
 * getItem, getItemViewType and getView all shift positions around it, onItemClick moves it, and
 * the listener classes clear it after they act. Menu buttons route to deleteTask, pauseTask or
 * startTask, which check the network, show a loading indicator and call the device; callback
 * objects then update the row labels, taskList and the toasts. setTaskList and setListView must be
 * called before rows are requested or clicked, and release tears down the dialogs and the play
 * panel.
 */
package com.cyvolio.tvassistant.remote;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.downloadprovider.util.FileSizeFormatter;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.install.PlayManager;
import com.cyvolio.tvassistant.lixian.DevicePopupListener;
import com.cyvolio.tvassistant.lixian.MovieFileChecker;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.stat.StatEvents;
import com.cyvolio.tvassistant.ui.LoadingManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RemoteTaskAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	Context context;
	XLRemoteDevice device;
	List<XLRC_REMOTETASK> taskList;
	/**
	 * Index into taskList of the task whose menu is open, or -1 when no menu is open; the menu
	 * occupies list position selectedPosition + 1.
	 */
	int selectedPosition = -1;
	/**
	 * Set at construction. 0 enables the pause/start button and the acceleration marker, any
	 * non-zero value enables the folder button, and 1 enables play-to-TV.
	 */
	int listType;
	LayoutInflater inflater;
	DevicePopupListener lixianManager;
	/**
	 * Holds at most one delete confirmation at a time; DeleteButtonClickListener replaces it.
	 */
	Dialog dialog = null;
	/**
	 * Created lazily by PlayToTvClickListener and released in release.
	 */
	PlayManager panel = null;
	/**
	 * Created on first use by showBusyDialog and reused after that.
	 */
	DeviceOfflineDialog busyDialog = null;
	/**
	 * Set through setListView. Both click handlers subtract its header count, so it must be set
	 * before any click arrives.
	 */
	private ListView listView;
	/**
	 * When true, task rows hide the status, downloaded size, divider and acceleration marker, and
	 * the menu row offers only a detail button.
	 */
	public boolean readOnly = false;
	private DisplayImageOptions imageOptions;

	public RemoteTaskAdapter(Context context, XLRemoteDevice device, int type, DevicePopupListener lixianManager) {
		this.lixianManager = lixianManager;
		this.context = context;
		this.device = device;
		listType = type;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The movie icon shows while an image loads and when loading fails, with caching in memory
		// and on disc.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.lixian_movie_icon)
				.showImageOnFail(R.drawable.lixian_movie_icon).cacheInMemory().cacheOnDisc().build();
	}

	/**
	 * Binds the menu row for a full list. The holder is built only when a new view is inflated; a
	 * recycled view keeps its holder, so visibility and listeners are reset on every call because
	 * the same row may serve a different task.
	 */
	private View createOperateMenu(View convertView, final XLRC_REMOTETASK task) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lixian_space_operate_menu, null);
			OperateMenuHolder menuHolder = new OperateMenuHolder();
			menuHolder.deleteView = (TextView) convertView.findViewById(R.id.delete);
			menuHolder.downloadView = (TextView) convertView.findViewById(R.id.rcDownload);
			menuHolder.downloadView.setVisibility(View.GONE);
			menuHolder.detailView = (TextView) convertView.findViewById(R.id.detail);
			convertView.setTag(menuHolder);
		}

		OperateMenuHolder menuHolder = (OperateMenuHolder) convertView.getTag();

		// The pause/start button appears only in list type 0 and only for statuses 0, 9 and 10.
		// Its label matches the action PauseResumeClickListener takes: startTask for 9 or 10,
		// pauseTask for 0.
		if (listType != 0) {
			menuHolder.downloadView.setVisibility(View.GONE);
		} else {
			if (task.status == 9 || task.status == 10) {
				menuHolder.downloadView.setVisibility(View.VISIBLE);
				menuHolder.downloadView.setText("开始");
			} else if (task.status == 0) {
				menuHolder.downloadView.setVisibility(View.VISIBLE);
				menuHolder.downloadView.setText("暂停");
			} else {
				menuHolder.downloadView.setVisibility(View.GONE);
			}
		}
		// New listeners are created on each bind so they capture the current task, not the task
		// the recycled view last showed.
		menuHolder.deleteView.setOnClickListener(new DeleteButtonClickListener(this, task));

		menuHolder.detailView.setOnClickListener(new MenuDetailClickListener(this, task));
		menuHolder.downloadView.setOnClickListener(new PauseResumeClickListener(this, task));
		return convertView;
	}

	/**
	 * Each call builds and shows a new TaskDetailDialog; the adapter keeps no reference to it.
	 */
	void showDetailDialog(XLRC_REMOTETASK task, int type) {
		TaskDetailDialog detailDialog = new TaskDetailDialog(context);
		detailDialog.bindTask(task, type);
		detailDialog.show();
	}

	/**
	 * Read-only menu row. It uses the same layout but hides the detail and download buttons and
	 * relabels the delete button, so its only action is DetailButtonClickListener.
	 */
	private View createDetailMenu(View convertView, final XLRC_REMOTETASK task) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lixian_space_operate_menu, null);
			OperateMenuHolder menuHolder = new OperateMenuHolder();
			menuHolder.detailView = (TextView) convertView.findViewById(R.id.detail);
			menuHolder.detailView.setVisibility(View.GONE);
			menuHolder.downloadView = (TextView) convertView.findViewById(R.id.rcDownload);
			menuHolder.downloadView.setVisibility(View.GONE);
			menuHolder.deleteView = (TextView) convertView.findViewById(R.id.delete);
			menuHolder.deleteView.setText("详情");
			convertView.setTag(menuHolder);
		}

		OperateMenuHolder menuHolder = (OperateMenuHolder) convertView.getTag();
		menuHolder.deleteView.setOnClickListener(new DetailButtonClickListener(this, task));
		return convertView;
	}

	final void showBusyDialog() {
		if (busyDialog == null) {
			busyDialog = new DeviceOfflineDialog(context);
		}
		busyDialog.show();
	}

	/**
	 * The confirmation and busy dialogs are dismissed and dropped only when showing, the play
	 * panel is released whenever it exists, and the adapter is then unregistered from the default
	 * EventBus.
	 */
	public void release() {
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
			this.dialog = null;
		}
		if (this.busyDialog != null && this.busyDialog.isShowing()) {
			this.busyDialog.dismiss();
			this.busyDialog = null;
		}
		if (this.panel != null) {
			panel.release();
			panel = null;
		}

		EventBus.getDefault().unregister(this);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * Without a network connection it only shows a toast. Otherwise it shows the loading
	 * indicator, reports a statistics event and asks the device to remove the task, and
	 * removeCallback then finishes the job.
	 */
	public void deleteTask(XLRC_REMOTETASK task) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showToast(context, context.getString(R.string.network_not_available));
		} else {

			// The loading indicator takes a concrete activity: the context is passed as
			// RemoteDownloadBaseActivity when it is one, and otherwise it is cast to
			// RemoteBtActivity.
			if (context instanceof RemoteDownloadBaseActivity) {
				LoadingManager.showDefaultLoading((RemoteDownloadBaseActivity) context);
			} else {
				LoadingManager.showDefaultLoading((RemoteBtActivity) context);
			}

			String status = "downlogding";
			if (listType != 0) {
				status = "done";
			}
			// The reported type is the name's last extension including the dot; for example,
			// "movie.part1.mkv" gives ".mkv", and a name without a dot reports "BT".
			String type = "BT";
			if (task.name.lastIndexOf(".") != -1) {
				type = task.name.substring(task.name.lastIndexOf("."));
			}

			StatEvents.reportDeleteDlContent(context, status, FileSizeFormatter.formatSize(task.filesize, 1), type);

			// The task itself is passed as the hint so that DeleteTaskCallback can remove exactly
			// this entry from taskList.
			device.removeTask(task.taskid, true, false, task, removeCallback);
		}
	}

	/**
	 * Uses the same network check as deleteTask. The clicked button is passed to PauseTaskCallback
	 * so its label can change on success.
	 */
	public void pauseTask(XLRC_REMOTETASK task, View v) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showToast(context, context.getString(R.string.network_not_available));
		} else {
			LoadingManager.showDefaultLoading((RemoteDownloadBaseActivity) context);
			device.pauseTask(task.taskid, null, new PauseTaskCallback(this, v));
		}
	}

	/**
	 * One callback instance serves every deletion and tells tasks apart only by the hint.
	 */
	RemoteCallback removeCallback = new DeleteTaskCallback(this);

	/**
	 * Replaces the backing list without redrawing; notifyDataSetChanged is needed for the change
	 * to show. getCount reads this list, so it must be set before the ListView asks for rows.
	 */
	public void setTaskList(List<XLRC_REMOTETASK> taskList) {
		this.taskList = taskList;
	}

	/**
	 * Mirrors pauseTask, but calls device.startTask and passes the clicked button to
	 * StartTaskCallback.
	 */
	public void startTask(XLRC_REMOTETASK task, View v) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showToast(context, context.getString(R.string.network_not_available));
		} else {
			LoadingManager.showDefaultLoading((RemoteDownloadBaseActivity) context);
			device.startTask(task.taskid, null, new StartTaskCallback(this, v));
		}
	}

	/**
	 * Adds one row while a menu is open; for example, 5 tasks with a selection give 6 rows.
	 */
	@Override
	public int getCount() {
		int count = taskList.size();
		if (selectedPosition != -1)
			return count + 1;
		else
			return count;
	}

	// the row right after the selected task holds its operate menu
	@Override
	public Object getItem(int position) {
		// Worked example: with selectedPosition 2 and 5 tasks, positions 0 to 2 give tasks 0 to 2,
		// position 3 gives null for the menu, and positions 4 and 5 give tasks 3 and 4.
		if (selectedPosition == -1) {
			return taskList.get(position);
		} else if (position <= selectedPosition) {
			return taskList.get(position);
		} else if (position == selectedPosition + 1) {
			return null;
		} else {
			return taskList.get(position - 1);
		}
	}

	/**
	 * Ids are plain row positions, so they shift when a menu opens or closes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the menu row gets type 1. getViewTypeCount returns 2 to cover both values, so
		// ListView recycles menu views and task views separately.
		if (selectedPosition != -1 && position == selectedPosition + 1) {
			return 1;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == 0) {
			TaskViewHolder viewHolder;
			if (convertView != null) {
				viewHolder = (TaskViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.remote_task_listview_item, null);
				viewHolder = new TaskViewHolder(this, convertView);
				convertView.setTag(viewHolder);
			}

			// A recycled row may have had its operate button or separator hidden, so both are made
			// visible before each row decides again.
			viewHolder.operateView.setVisibility(View.VISIBLE);
			viewHolder.separatorView.setVisibility(View.VISIBLE);

			// getItem returns a task here because type 0 never falls on the menu row.
			XLRC_REMOTETASK task = (XLRC_REMOTETASK) getItem(position);

			viewHolder.titleView.setText(task.name);

			if (readOnly) {
				viewHolder.statusView.setVisibility(View.GONE);
				viewHolder.downloadSizeView.setVisibility(View.GONE);
				viewHolder.dividerView.setVisibility(View.GONE);
				viewHolder.accelView.setVisibility(View.GONE);
				viewHolder.fileSizeView.setText(FileSizeFormatter.formatSize(task.filesize, 1));

			} else {
				int percent = task.progress;
				// progress is scaled so that 10000 means the whole file; a 2,000,000-byte file at
				// progress 2500 shows 500,000 bytes downloaded.
				viewHolder.downloadSizeView.setText(FileSizeFormatter.formatSize(task.filesize * percent / 10000L, 1));
				viewHolder.fileSizeView.setText(FileSizeFormatter.formatSize(task.filesize, 1));

				// Speed is shown only for status 0, the same status that gets the pause action.
				if (task.status == 0) {
					viewHolder.speedView.setVisibility(View.VISIBLE);
					viewHolder.speedView.setText(FileSizeFormatter.formatSize(task.speed, 1) + "/s");
				} else {
					viewHolder.speedView.setVisibility(View.GONE);
				}
				viewHolder.statusView.setText(RemoteUtils.getTaskStatusText(task.status));
				// The acceleration marker needs list type 0, status 0, and either an opened VIP
				// channel or a non-zero lixianChannel state. The null checks cover tasks that have
				// no channel objects.
				if ((listType == 0)
						&& ((task.status == 0) && ((task.vipChannel != null && task.vipChannel.opened != 0) || (task.lixianChannel != null && task.lixianChannel.state != 0)))) {
					viewHolder.accelView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.accelView.setVisibility(View.GONE);
				}
			}

			// This branch covers types other than 1 and 3 outside read-only mode; only type 2 gets
			// its icon and button set here.
			if (task.type != 1 && task.type != 3 && !readOnly) {
				if (task.type == 2) {
					// 该文件是bt
					viewHolder.imageView.setBackgroundResource(R.drawable.lixian_bt_icon);
					// In list type 0 the bt row has no operate button; in other list types the
					// button goes through OpenBtFolderClickListener.
					if (listType == 0) {
						viewHolder.operateView.setVisibility(View.GONE);
						viewHolder.separatorView.setVisibility(View.GONE);
					} else {
						viewHolder.operateView.setText("打开文件夹");
						viewHolder.operateView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lixian_bt, 0, 0);
						viewHolder.operateView.setOnClickListener(new OpenBtFolderClickListener(this, task));
					}
				}
			} else {
				// Types 1 and 3, and every row in read-only mode, are classified by file name
				// through MovieFileChecker.
				if (MovieFileChecker.isMovieFile(task.name)) {
					// 电影
					viewHolder.imageView.setBackgroundResource(R.drawable.lixian_movie_icon);
					viewHolder.operateView.setText("投到电视");
					viewHolder.operateView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_play2tv, 0, 0);
					// Play-to-TV is offered only in list type 1 and only when SettingsManager
					// reports it is available; otherwise the button and separator collapse.
					if ((listType == 1) && SettingsManager.getInstance().isAvailable()) {
						viewHolder.operateView.setOnClickListener(new PlayToTvClickListener(this, task));
					} else {
						viewHolder.operateView.setVisibility(View.GONE);
						viewHolder.separatorView.setVisibility(View.GONE);
					}
				} else {
					if (listType == 0) {
						viewHolder.operateView.setVisibility(View.GONE);
						viewHolder.separatorView.setVisibility(View.GONE);
					} else {
						// INVISIBLE keeps the button's space in the layout, unlike GONE, which
						// list type 0 uses.
						viewHolder.operateView.setVisibility(View.INVISIBLE);
						viewHolder.separatorView.setVisibility(View.INVISIBLE);
					}
					// 其他文件
					viewHolder.imageView.setBackgroundResource(R.drawable.lixian_other_file_icon);
				}
			}
		} else if (type == 1) {

			// The menu row always belongs to the task at selectedPosition, and readOnly picks
			// which menu binding is used.
			XLRC_REMOTETASK task = taskList.get(selectedPosition);
			if (readOnly) {
				convertView = this.createDetailMenu(convertView, task);
			} else {
				convertView = this.createOperateMenu(convertView, task);
			}
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position counts list headers, so it is converted to an adapter index first; taps on
		// headers are ignored.
		if (position >= listView.getHeaderViewsCount()) {
			int index = position - listView.getHeaderViewsCount();
			if (index < getCount()) {
				if (selectedPosition == -1) {

					XLRC_REMOTETASK task = (XLRC_REMOTETASK) getItem(index);

					// With no menu open, the tapped task gets the menu.
					selectedPosition = index;
					notifyDataSetChanged();

					if (selectedPosition != -1) {
						// When the last task is opened, its menu row sits past the old end of the
						// list, so the list is asked to select it; for example, with 5 tasks,
						// opening task 4 selects row 5.
						if (selectedPosition == taskList.size() - 1) {
							listView.setSelection(selectedPosition + 1);
						}
					}
				} else if (index == selectedPosition) {
					// Tapping the task whose menu is open closes the menu.
					selectedPosition = -1;
					notifyDataSetChanged();
				} else if (index != selectedPosition + 1) {

					XLRC_REMOTETASK task = (XLRC_REMOTETASK) getItem(index);

					// A tap on the menu row itself changes nothing here. A task above the menu
					// keeps its index, and one below shifts back by one because the menu row goes
					// away; for example, with selectedPosition 2, a tap on row 5 opens task 4.
					if (index < selectedPosition) {
						selectedPosition = index;
					} else {
						selectedPosition = index - 1;
					}

					notifyDataSetChanged();

					if (selectedPosition != -1) {
						if (selectedPosition == taskList.size() - 1) {
							listView.setSelection(selectedPosition + 1);
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		// Shows details only for task rows other than the selected one, and always returns true,
		// so the long press is consumed.
		if (position >= listView.getHeaderViewsCount()) {
			int index = position - listView.getHeaderViewsCount();
			if (index < getCount() && index != selectedPosition && getItemViewType(index) == 0) {
				showDetailDialog((XLRC_REMOTETASK) getItem(index), listType);
			}
		}
		return true;
	}
}
