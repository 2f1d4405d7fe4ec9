package com.cyvolio.tvassistant.remote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;

/**
 * Creates a task from a link (http, ftp, magnet, ed2k) on the current download box.
 */
public class RemoteCreateTaskActivity extends BaseGuideActivity {

	public static void launch(Activity activity, String url) {
		Intent intent = new Intent(activity, RemoteCreateTaskActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	XLRemoteDevice remoteDevice;

	EditText urlEditText;

	/** The same link field, under the name CreateTaskClickListener reads. */
	EditText linkEdit;

	View createButton;

	/** The first tap on the link field selects the whole link. */
	boolean isFirstClick = true;

	private RemoteCallback createCallback = new CreateTaskCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_create_task);
		enableHomeButton("");
		setActionBarTitle("新建下载任务");
		remoteDevice = RemoteDeviceHelper.getCurrentDevice();

		urlEditText = (EditText) findViewById(R.id.remote_task_url);
		linkEdit = urlEditText;
		urlEditText.setText(getIntent().getStringExtra("url"));
		urlEditText.setOnClickListener(new NameInputClickListener(this));
		urlEditText.setOnKeyListener(new EnterKeyListener2(this));
		createButton = findViewById(R.id.create);
		createButton.setOnClickListener(new CreateTaskClickListener2(this));
		findViewById(R.id.cancel).setOnClickListener(new CreateTaskClickListener(this));
	}

	final void createTask() {
		String url = urlEditText.getText().toString().trim();
		if (TextUtils.isEmpty(url)) {
			ToastUtil.show(this, "请输入下载链接");
		} else if (remoteDevice == null) {
			ToastUtil.show(this, "无法获取远程设备");
		} else {
			RemoteUtils.createNormalTask(url, null, remoteDevice, createCallback);
		}
	}

	final void onCreateTaskFailed(int errorCode) {
		new RemoteDownloadDialog(this, errorCode).show();
	}
}
