package com.cyvolio.tvassistant.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.lixian.DevicePopupListener;
import com.cyvolio.tvassistant.ui.LoadingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of a BT task on the current download box, listed read-only: a row's menu shows its
 * details, and a finished movie can be played on the TV.
 */
public class RemoteBtActivity extends BaseGuideActivity implements DevicePopupListener {

	public static void start(Context context, int listType, XLRC_REMOTETASK task) {
		Intent intent = new Intent(context, RemoteBtActivity.class);
		intent.putExtra("listType", listType);
		intent.putExtra("task", task);
		context.startActivity(intent);
	}

	private XLRC_REMOTETASK task;

	private XLRemoteDevice device;

	private RemoteTaskAdapter adapter;

	private List<XLRC_REMOTETASK> subTasks = new ArrayList<XLRC_REMOTETASK>();

	View emptyView;

	View contentView;

	private TextView emptyTextView;

	private View maskView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		task = (XLRC_REMOTETASK) getIntent().getSerializableExtra("task");
		device = RemoteDeviceHelper.getCurrentDevice();
		if (task == null || device == null) {
			finish();
			return;
		}
		setContentView(R.layout.lixian_bt_activity);
		enableHomeButton("");
		setActionBarTitle(task.name);

		emptyView = findViewById(R.id.empty);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(new BtEmptyViewClickListener(this));
		emptyTextView = (TextView) emptyView.findViewById(R.id.noVideoTips);
		maskView = findViewById(R.id.mask);
		onPopupDismiss();

		ListView listView = (ListView) findViewById(R.id.taskList);
		contentView = listView;
		adapter = new RemoteTaskAdapter(this, device, getIntent().getIntExtra("listType", 1), this);
		adapter.readOnly = true;
		adapter.setListView(listView);
		adapter.setTaskList(subTasks);
		listView.setOnItemClickListener(adapter);
		listView.setAdapter(adapter);

		requestSubTasks();
	}

	final void requestSubTasks() {
		LoadingManager.showDefaultLoading(this);
		device.obtainBtSubTaskList(task.taskid, null, new BtTaskCallback(this));
	}

	final void showLoadFailed() {
		contentView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyTextView.setText("获取文件列表失败，点击重试");
	}

	/**
	 * Each file becomes a row of its own, stored where the task keeps its files: under the task's
	 * folder.
	 */
	final void showSubTasks(XLRC_REMOTETASK.BTSubTask[] files) {
		subTasks.clear();
		if (files != null) {
			for (XLRC_REMOTETASK.BTSubTask file : files) {
				XLRC_REMOTETASK row = new XLRC_REMOTETASK();
				row.taskid = file.id;
				row.name = file.name;
				row.filesize = file.filesize;
				row.progress = file.progress;
				row.status = file.status;
				row.type = 1;
				row.path = task.path + task.name + "/";
				subTasks.add(row);
			}
		}
		adapter.notifyDataSetChanged();
		if (subTasks.isEmpty()) {
			contentView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyTextView.setText("此文件夹下没有文件喔");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.release();
		}
	}

	@Override
	public void onPopupShow() {
		maskView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPopupDismiss() {
		maskView.setVisibility(View.INVISIBLE);
	}
}
