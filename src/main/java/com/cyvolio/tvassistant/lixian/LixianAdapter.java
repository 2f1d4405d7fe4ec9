/*
 * Backs the task list with one row per XLLixianTask. Selecting a row inserts one extra menu row
 * right after it, so every list position past the selection shifts down by one. selectedPosition
 * is the shared state, and getCount, getItem, getItemViewType, adjustPosition and onItemClick all
 * use it to translate between list positions and taskList indices. Row and menu buttons hand off
 * to small listener classes, which call back here to show the device popup, alerts or detail
 * dialogs, or to send a task to a remote device; the results of a send arrive through
 * RemoteDownloadCallback. The constructor registers with EventBus, and release undoes that.
 */
package com.cyvolio.tvassistant.lixian;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyvolio.common.lixian.XLLX_DOWNLOADSTATUS;
import com.cyvolio.common.lixian.XLLX_TASKDETAIL;
import com.cyvolio.common.lixian.XLLixianBtTask;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.common.lixian.LixianManager;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.downloadprovider.util.FileSizeFormatter;
import com.cyvolio.downloadprovider.androidutil.NetworkChecker;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.core.install.PlayManager;
import com.cyvolio.tvassistant.core.install.TaskInfo;
import com.cyvolio.tvassistant.core.install.VideoDeviceManager;
import com.cyvolio.tvassistant.event.VideoPlayDeviceChangedEvent;
import com.cyvolio.tvassistant.remote.RemoteDownloadBaseActivity;
import com.cyvolio.tvassistant.remote.RemoteDownloadDialog;
import com.cyvolio.tvassistant.remote.RemoteUtils;
import com.cyvolio.tvassistant.setting.SettingsManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LixianAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private DisplayImageOptions movieImageOptions;
    private DisplayImageOptions btImageOptions;
    RemoteDevicePopup popup;
    List<XLLixianTask> taskList;
    Activity activity;
    View anchorView;
    LayoutInflater inflater;
    /**
     * Holds the taskList index of the row whose menu is open, or -1 for none. While it is set, a
     * menu row sits at selectedPosition + 1.
     */
    int selectedPosition = -1;
    /**
     * Set when the list holds the sub-tasks of one BT task. It picks the BT menu and changes how
     * sendToDevice builds the request.
     */
    public boolean isBtMode = false;
    /**
     * In select mode, normal tasks cannot open a menu and hide their more button. BT tasks get the
     * select-mode menu unless isBtMode is also set.
     */
    public boolean isSelectMode = false;
    DevicePopupListener popupCallback;
    PlayManager playerHelper = null;
    private ListView listView;
    private RemoteDownloadDialog remoteDialog;
    /**
     * Holds the device of the latest sendToDevice call, which RemoteDownloadCallback reads when
     * the result arrives.
     */
    public XLRemoteDevice remoteDevice;
    /**
     * Keeps at most one alert at a time, because showAlert dismisses the previous one.
     */
    private Dialog dialog = null;
    /**
     * One callback serves every send, so all create-task results reach the same handler.
     */
    private RemoteCallback remoteCallback = new RemoteDownloadCallback(this);


    /**
     * Builds both image option sets and the device popup up front. The EventBus registration made
     * here must be undone through release.
     */
    public LixianAdapter(Activity activity, View anchor, DevicePopupListener callback) {
        this.activity = activity;
        this.anchorView = anchor;
        this.popupCallback = callback;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        movieImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.lixian_movie_icon)
                .showImageOnLoading(R.drawable.lixian_movie_icon)
                .showImageOnFail(R.drawable.lixian_movie_icon)
                .cacheInMemory()
                .cacheOnDisc()
                .build();

        btImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.lixian_bt_icon)
                .showImageOnLoading(R.drawable.lixian_bt_icon)
                .showImageOnFail(R.drawable.lixian_bt_icon)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        initPopup();
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the menu row used when neither BT nor select mode is on. Listeners are rebound on
     * every call because a recycled menu row may belong to another task. Button and separator are
     * reset to VISIBLE first because an earlier bind may have hidden them. BT tasks and tasks that
     * pass canPlayOnTv get the remote-download label. Other movie files get the cast label in a
     * faint colour while SettingsManager reports available. Any other task hides the button and
     * its separator.
     */
    private View getNormalTaskMenu(View convertView, final XLLixianTask task) {
        TaskItemHolder holder = null;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.lixian_space_operate_menu, null);
            holder = new TaskItemHolder();
            holder.deleteView = (TextView) convertView.findViewById(R.id.delete);
            holder.downloadView = (TextView) convertView.findViewById(R.id.rcDownload);
            holder.detailView = (TextView)convertView.findViewById(R.id.detail);
            holder.separatorView = convertView.findViewById(R.id.sep1);
            convertView.setTag(holder);
        } else {
            holder = (TaskItemHolder) convertView.getTag();
        }

        holder.deleteView.setOnClickListener(new TaskDeleteClickListener(this, task));
        holder.detailView.setOnClickListener(new DetailClickListener(this, task));

        holder.downloadView.setVisibility(View.VISIBLE);
        holder.separatorView.setVisibility(View.VISIBLE);
        if(task.isBtTask()) {
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.downloadView.setText("远程下载");
            holder.downloadView.setTextColor(0xCCFFFFFF);
        } else if (canPlayOnTv(task)) {
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.downloadView.setText("远程下载");
            holder.downloadView.setTextColor(0xCCFFFFFF);
        } else if (SettingsManager.getInstance().isAvailable() && MovieFileChecker.isMovieFile(task.getDetailInfo().taskname)) {
            holder.downloadView.setText("投到电视");
            holder.downloadView.setTextColor(0x33FFFFFF);
        } else {
            holder.downloadView.setVisibility(View.GONE);
            holder.separatorView.setVisibility(View.GONE);
        }
        holder.downloadView.setOnClickListener(new RemoteDownloadClickListener(this, task));
        return convertView;
    }

    /**
     * Dismisses a showing alert before building the new one, so alerts never stack.
     */
    final void showAlert(int titleId, int msgId, int positiveId) {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = createAlertDialog(titleId, msgId, positiveId);
        dialog.show();
    }

    /**
     * The positive button has no listener, so tapping it only closes the dialog.
     */
    private Dialog createAlertDialog(int titleId, int msgId, int positiveId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleId);
        builder.setMessage(msgId);
        builder.setPositiveButton(positiveId, null);
        return builder.create();
    }

    /**
     * The select-mode menu has one remote-download button, and its click goes to
     * SelectModeDownloadListener for this task.
     */
    private View getSelectModeMenu(View convertView, final XLLixianTask task) {
        TaskItemHolder holder = null;
        if(convertView == null) {
            // This menu layout holds only the download button, so only downloadView is bound.
            convertView = inflater.inflate(R.layout.lixian_bt_operate_menu_selectmode, null);
            holder = new TaskItemHolder();
            holder.downloadView = (TextView) convertView.findViewById(R.id.rcDownload);
            convertView.setTag(holder);
        } else {
            holder = (TaskItemHolder) convertView.getTag();
        }
        holder.downloadView.setText("远程下载");
        holder.downloadView.setOnClickListener(new SelectModeDownloadListener(this, task));
        return convertView;
    }

    /**
     * Returns true only when all of these hold: SettingsManager is available, select mode is off,
     * the task is not BT, its name passes MovieFileChecker, Wi-Fi is connected and
     * VideoDeviceManager knows at least one device. Any failed check drops the cast option from
     * rows and menus.
     */
    boolean canPlayOnTv(XLLixianTask task) {
        return SettingsManager.getInstance().isAvailable() &&
                !isSelectMode && !task.isBtTask() &&
                MovieFileChecker.isMovieFile(task.getDetailInfo().taskname) &&
                NetworkUtil.isWifiConnected(activity) &&
                VideoDeviceManager.getInstance().getDeviceCount() > 0;
    }

    /**
     * Builds the BT-mode menu row with the same visibility reset and label rules as the normal
     * menu, minus the BT-task branch. Its download button goes to TaskPlayClickListener.
     */
    private View getBtTaskMenu(View convertView, final XLLixianTask task) {
        TaskItemHolder holder = null;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.lixian_bt_operate_menu, null);
            holder = new TaskItemHolder();
            holder.detailView = (TextView)convertView.findViewById(R.id.detail);
            holder.downloadView = (TextView) convertView.findViewById(R.id.rcDownload);
            holder.separatorView = convertView.findViewById(R.id.sep1);
            convertView.setTag(holder);
        } else {
            holder = (TaskItemHolder) convertView.getTag();
        }
        holder.detailView.setOnClickListener(new TaskDeleteClickListener(this, task));

        holder.downloadView.setVisibility(View.VISIBLE);
        holder.separatorView.setVisibility(View.VISIBLE);

        if (canPlayOnTv(task)) {
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.downloadView.setText("远程下载");
            holder.downloadView.setTextColor(0xFFDDDDDD);
        } else if (SettingsManager.getInstance().isAvailable() && MovieFileChecker.isMovieFile(task.getDetailInfo().taskname)) {
            holder.downloadView.setText("投到电视");
            holder.downloadView.setTextColor(0x33FFFFFF);
        } else {
            holder.downloadView.setVisibility(View.GONE);
            holder.separatorView.setVisibility(View.GONE);
        }
        holder.downloadView.setOnClickListener(new TaskPlayClickListener(this, task));
        return convertView;
    }





    /**
     * Creates the device popup once per adapter. PopupDismissListener is told when the popup is
     * dismissed.
     */
    private void initPopup() {
        popup = new RemoteDevicePopup(
                LayoutInflater.from(activity).inflate(R.layout.remote_device_listpopup, null), -1, -2, true, activity, this, popupCallback);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setAnimationStyle(R.style.remoteDevicepoPupAnim);
        popup.setOnDismissListener(new PopupDismissListener(this));
    }


    /**
     * Replaces any showing progress dialog with a new one built for this error code.
     */
    void showRemoteProgress(int errorcode) {
        if (remoteDialog != null && remoteDialog.isShowing()) {
            remoteDialog.dismiss();
        }
        remoteDialog = new RemoteDownloadDialog(activity, errorcode);
        remoteDialog.show();
    }

    /**
     * Each call makes a fresh TaskDetailDialog and fills it from the task before showing it.
     */
    void showBtDetail(XLLixianTask task) {
        TaskDetailDialog dialog = new TaskDetailDialog(activity);
        dialog.showTask(task);
        dialog.show();
    }



    /**
     * Shows the popup at the bottom of the anchor's window. A call while it is already showing
     * does nothing.
     */
    final void showPopup() {
        if(popup != null && !popup.isShowing()) {
            popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Closes the menu row, so getCount drops back to taskList.size().
     */
    final void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Maps a list position to its taskList index while a menu is open. Positions up to the
     * selection are unchanged, the menu row gives -1 and later positions move back by one. With
     * selectedPosition 2, position 3 gives -1 and position 5 gives 4.
     */
    public int adjustPosition(int position) {
        if(selectedPosition == -1) {
            return position;
        } else if (position > selectedPosition) {
            if(position == selectedPosition+1) {
                return -1;
            } else {
                return position - 1;
            }
        } else {
            return position;
        }
    }

    /**
     * Dismisses a showing popup and dialogs, releases the lazily made PlayManager and drops the
     * EventBus registration. After this the adapter gets no device-change events.
     */
    public void release() {
        if(popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
        }

        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        if(remoteDialog != null && remoteDialog.isShowing()) {
            remoteDialog.dismiss();
        }

        if(playerHelper != null) {
            playerHelper.release();
            playerHelper = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The offline-download client has no delete request, so the task only leaves this list.
     */
    static void deleteTask(LixianAdapter adapter, XLLixianTask task) {
        adapter.taskList.remove(task);
        adapter.notifyDataSetChanged();
    }

    /**
     * The first call creates one PlayManager, and later plays reuse it until release.
     */
    final void startPlay(TaskInfo info) {
        if(playerHelper == null) {
            playerHelper = new PlayManager(activity, anchorView, popupCallback);
        }
        playerHelper.setPlayInfo(info);
    }

    /**
     * Must be set before any click or before the last row is selected, because onItemClick and
     * selectItem both read listView.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Asks LixianManager to query this task by id, and TaskUrlCallback handles the answer.
     */
    public void fetchTaskUrl(XLLixianTask task) {
        LixianManager.getInstance().queryTask(task.getTaskId(), null,
                new TaskUrlCallback(this, task));
    }

    /**
     * Does nothing unless both task and device are given. The device is stored first because
     * RemoteDownloadCallback reads remoteDevice when the result comes back.
     */
    public void sendToDevice(XLLixianTask task, XLRemoteDevice device) {
        if(task != null && device != null) {
            this.remoteDevice = device;
            // In the top-level list, a normal task is sent by URL and name. A BT task is sent as
            // its info hash with every file index, so a BT task with 3 files sends {0, 1, 2}.
            if(!isBtMode) {
                if(task.isNormalTask()) {
                    RemoteUtils.resolveRemoteFile(task.getDetailInfo().url, task.getDetailInfo().taskname, device, remoteCallback);
                } else {
                    XLLixianBtTask btTask = (XLLixianBtTask) task;
                    int[] fileIndices = new int[btTask.getFileCount()];
                    for(int i=0; i<fileIndices.length; i++) {
                        fileIndices[i] = i;
                    }
                    RemoteUtils.createBtTask(btTask.getTorrentInfoHash(), fileIndices, btTask.getDetailInfo().taskname, device, remoteCallback);
                }

            } else {
                String createUrl = task.getDetailInfo().url;
                if(createUrl.startsWith("bt://")) {
                    int pos = createUrl.lastIndexOf("/");
                    if(pos != -1 && createUrl.length() > pos+1) {
                        int fileIndex = Integer.parseInt(createUrl.substring(pos+1));
                        RemoteUtils.createBtTask(createUrl.substring("bt://".length(), pos),
                                new int[]{fileIndex}, task.getDetailInfo().taskname, device, remoteCallback);
                    }
                }
            }
        }
    }

    /**
     * Opens RemoteDownloadBaseActivity for the device only when NetworkChecker reports a network.
     */
    public void openRemoteDownload(XLRemoteDevice device) {
        if(NetworkChecker.isNetworkAvailable(activity)) {
            RemoteDownloadBaseActivity.start(device, activity, true, -1);
        }
    }

    /**
     * Keeps a reference to the caller's list, so clearTasks and deleteTask change that same list.
     * The caller must refresh the adapter.
     */
    public void setTasks(List<XLLixianTask> tasks) {
        this.taskList = tasks;
    }

    /**
     * Also closes any menu, so selectedPosition never points past the emptied list.
     */
    public void clearTasks() {
        taskList.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * position is a taskList index, not a list position. In select mode only BT tasks can open a
     * menu. The refresh inserts the menu row, and when the last task is selected the list moves to
     * that new row so it comes into view.
     */
    public void selectItem(int position) {
        XLLixianTask task = taskList.get(position);
        if(task != null && (isSelectMode == false || task.isNormalTask() == false)) {
            selectedPosition = position;
            notifyDataSetChanged();

            //如果刚好选中了最后一个任务，需要将位置往上移动
            if(selectedPosition != -1 && selectedPosition == taskList.size() - 1) {
                listView.setSelection(selectedPosition + 1);
            }
        }
    }

    /**
     * Adds one extra row while a menu is open: 5 tasks with one selected give 6 rows.
     */
    @Override
    public int getCount() {
        int size = taskList.size();
        return selectedPosition == -1 ? size : size + 1;
    }

    /**
     * Uses the same mapping as adjustPosition, except that the menu row yields null, so callers
     * must not treat it as a task.
     */
    @Override
    public Object getItem(int position) {
        if(selectedPosition == -1) {
            return taskList.get(position);
        } else {
            if(position <= selectedPosition) {
                return taskList.get(position);
            } else {
                if(position == selectedPosition + 1) {
                    return null;
                } else {
                    return taskList.get(position - 1);
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 1 is only the row right after the selection; every task row is type 0.
     */
    @Override
    public int getItemViewType(int position) {
        return selectedPosition == -1 ? 0 :
                position == selectedPosition + 1 ? 1 : 0;
    }

    /**
     * Type 0 binds a task through a cached LixianItemHolder, and type 1 builds the selected task's
     * menu for the current mode.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if(type == 0) {
            LixianItemHolder holder = null;
            if(convertView != null) {
                holder = (LixianItemHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.lixian_task_item, null);
                holder = new LixianItemHolder(this);
                holder.titleView = (TextView) convertView.findViewById(R.id.lixianListTitle);
                holder.sizeView = (TextView)convertView.findViewById(R.id.size);
                holder.iconView = (ImageView)convertView.findViewById(R.id.lixianListPicture);
                holder.actionView = (TextView)convertView.findViewById(R.id.operate);
                holder.separatorView = convertView.findViewById(R.id.seperator);
                holder.stateView = (TextView) convertView.findViewById(R.id.downloadStatus);
                holder.moreView = (TextView)convertView.findViewById(R.id.more);
                convertView.setTag(holder);
            }
            holder.titleView.setMaxLines(2);

            XLLixianTask task = (XLLixianTask) getItem(position);
            XLLX_TASKDETAIL detail = task.getDetailInfo();

            //名称
            holder.titleView.setText(detail.taskname);

            //显示文件大小
            holder.sizeView.setText(FileSizeFormatter.format(detail.filesize, 1));

            //显示状态
            if(task.getDetailInfo().download_status == XLLX_DOWNLOADSTATUS.failed) {
                holder.stateView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the status view's space, so rows line up whether or not the task
                // failed.
                holder.stateView.setVisibility(View.INVISIBLE);
            }

            //隐藏更多按钮
            if(isSelectMode && !task.isBtTask()) {
                // This matches selectItem, which never opens a menu for a normal task in select
                // mode.
                holder.moreView.setVisibility(View.GONE);
            } else {
                holder.moreView.setVisibility(View.VISIBLE);
                //设置更多按钮背景
                if(selectedPosition != -1) {
                    // A type 0 row never maps to -1, so this match marks exactly the selected
                    // task.
                    int colapsedPosition = adjustPosition(position);
                    if(colapsedPosition == selectedPosition) {
                        holder.moreView.setBackgroundResource(R.drawable.lixian_more_clicked);
                    } else {
                        holder.moreView.setBackgroundResource(R.drawable.lixian_more);
                    }
                } else {
                    holder.moreView.setBackgroundResource(R.drawable.lixian_more);
                }
            }

            //BT文件
            if(task.isBtTask()) {
                //显示图标
                holder.iconView.setImageResource(R.drawable.lixian_bt_icon);
                //打开文件夹
                holder.actionView.setText("打开文件夹");
                holder.actionView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lixian_bt, 0, 0);
                // A new listener is made on each bind so that it captures the task now shown in
                // this recycled row.
                holder.actionView.setOnClickListener(new OpenFolderClickListener(this, task));

            } else if (task.isNormalTask()){
                //显示图标
                if(MovieFileChecker.isMovieFile(task.getDetailInfo().taskname)) {
                    holder.iconView.setImageResource(R.drawable.lixian_movie_icon);
                } else {
                    holder.iconView.setImageResource(R.drawable.lixian_other_file_icon);
                }

                //显示下载按钮
                if(canPlayOnTv(task)) {
                    holder.actionView.setText("投放电视");
                    holder.actionView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_play2tv, 0, 0);
                } else {
                    holder.actionView.setText("远程下载");
                    holder.actionView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lixian_remotedownload, 0, 0);
                }
                // Both labels share one DownloadClickListener for the task.
                holder.actionView.setOnClickListener(new DownloadClickListener(this, task));
            }
        } else if (type == 1) {
            // The menu row belongs to the selected task itself, read straight from taskList.
            final XLLixianTask task = taskList.get(selectedPosition);
            // isBtMode wins over isSelectMode when both are set.
            if(isBtMode) {
                convertView = getBtTaskMenu(convertView, task);
            } else if (isSelectMode){
                convertView = getSelectModeMenu(convertView, task);
            }else {
                convertView = getNormalTaskMenu(convertView, task);
            }
        }
        return convertView;
    }

    /**
     * Two types keep the ListView from handing a task row to the menu builders, or a menu row to
     * the task binding.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * EventBus calls this on the main thread. The redraw reruns canPlayOnTv, so cast labels follow
     * the device count.
     */
    public void onEventMainThread(VideoPlayDeviceChangedEvent event) {
        if(event != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Skips header rows and maps the rest back to taskList. Tapping the selected row closes its
     * menu, the menu row is ignored, rows above pass through and rows below shift up by one. With
     * selectedPosition 2, tapping list row 5 selects task 4.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position >= listView.getHeaderViewsCount()) {
            int treatedPosition = position - listView.getHeaderViewsCount();
            if(treatedPosition < getCount()) {
                if(selectedPosition == -1) {
                    selectItem(treatedPosition);
                } else {
                    if(treatedPosition == selectedPosition) {
                        clearSelection();
                    } else if(treatedPosition == selectedPosition+1) {
                        //do nothing
                    } else if(treatedPosition < selectedPosition) {
                        selectItem(treatedPosition);
                    } else {
                        selectItem(treatedPosition-1);
                    }
                }
            }
        }
    }
}
