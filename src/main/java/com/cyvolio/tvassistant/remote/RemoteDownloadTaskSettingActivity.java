/*
 * Settings screen for the current remote download device, covering the maximum running task count,
 * two on/off switches, and a save path split into a drive and a directory. onCreate builds the
 * views through initViews and then calls refreshDeviceConfig, which asks the device for its config
 * and, when the path row is shown, for the free space of each path. Every reply goes to the one
 * shared remoteCallback, and applyConfig copies a config into the views. The drive popup needs the
 * laid-out row width, so it is built on the first window focus change. Saving checks the name and
 * directory, writes the values into the device's config object, keeps the old path in previousPath
 * and sends the config with setDeviceConfig.
 */
package com.cyvolio.tvassistant.remote;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cyvolio.common.remotecontrol.DeviceConfig;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.ui.LoadingManager;
import com.cyvolio.tvassistant.ui.StartTvsDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class RemoteDownloadTaskSettingActivity extends BaseGuideActivity {

	/**
	 * Device being configured, taken from RemoteDeviceHelper in initViews; every query and save
	 * goes through it.
	 */
	public XLRemoteDevice device;

	EditText deviceNameEdit;

	private ImageView reduceTaskNumView; // 减少按钮
	private ImageView addTaskNumView; // 增加按钮
	private ImageButton highSpeedButton;
	private ImageButton lixianButton;

	TextView maxRunningTaskNumText;
	TextView downloadPathDriveText;
	private TextView downloadPathTitleText;
	private EditText downloadPathDirEdit;

	private LinearLayout pathDriveParent;
	private LinearLayout downloadPathLayout;

	/**
	 * Normalized drive list for the popup, rebuilt from the device's path_list each time the popup
	 * is created; null when that list is null or empty.
	 */
	ArrayList<String> pathList;

	/** 弹出路径列表，备选列表 */
	private ListView pathListView = null;
	private Activity activity;

	/**
	 * Set after the first window focus change so the drive popup is built only once.
	 */
	boolean layoutReady = false;
	/**
	 * True while a free-space query is outstanding; set in refreshDeviceConfig and cleared by
	 * stopLoading.
	 */
	boolean loadingRemoteSpace = false;
	/** The save path the config held before a save, put back if that save fails. */
	String previousPath;

	private DownloadPathAdapter pathAdapter = null;

	/**
	 * Task limit that is shown and written to the config on save; it starts at 3, and applyConfig
	 * replaces values outside 1..5 with 3.
	 */
	int maxRunningTasks;

	String deviceName;
	int deviceType;

	ToggleButton highSpeedToggle;
	ToggleButton lixianToggle;
	/**
	 * Read on save and written to the config as 1 or 0.
	 */
	boolean highSpeedEnabled;
	boolean lixianEnabled;

	private Handler popupHandler;

	/**
	 * Created on the first invalid path and reused afterwards.
	 */
	private StartTvsDialog invalidPathDialog;
	RefreshDialog settingsWatcher;
	
	PopupWindow pathPopup = null;
	/**
	 * Width of the drive row so the popup matches it; it is 0 until layout has run.
	 */
	private int popupWidth;

	/**
	 * 规范化盘符，保证有盘符值（取不到取C:），并且末尾没有反斜杠
	 */
	private String normalizeDrive(String drive) {
		// Keeps everything up to and including the first colon, so "D:\Downloads" gives "D:"; a
		// null, empty or colon-less value falls back to "C:", so the result is never null.
		if (!TextUtils.isEmpty(drive)) {
			int endIndex = drive.indexOf(":");
			if (endIndex != -1) {
				return drive.substring(0, endIndex + 1);
			} else
				return "C:";
		} else
			return "C:";
	}

	/**
	 * 规范化盘符列表
	 */
	private ArrayList<String> normalizePaths(String[] drives) {
		// Returns null, not an empty list, for a null or empty array; otherwise it holds one entry
		// per input, in the same order.
		ArrayList<String> drives2 = null;
		if (drives != null && drives.length > 0) {
			drives2 = new ArrayList<String>();
			for (int i = 0; i < drives.length; i++) {
				String temp = normalizeDrive(drives[i]);
				drives2.add(temp);
			}
		}
		return drives2;
	}

	private void updateToggleState(int settings, ToggleButton toggle,
			ImageButton button) {
		// Any nonzero setting counts as on.
		boolean booleanSettings = (settings == 0 ? false : true);
		toggle.setChecked(booleanSettings);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button
				.getLayoutParams();
		// When off, the thumb is anchored to the toggle's left edge and the toggle text moves
		// right; when on, both are reversed.
		if (!booleanSettings) {
			params.addRule(RelativeLayout.ALIGN_RIGHT, -1);
			params.addRule(RelativeLayout.ALIGN_LEFT, toggle.getId());
			button.setLayoutParams(params);
			button.setImageResource(R.drawable.progress_thumb_selector);
			toggle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			params.addRule(RelativeLayout.ALIGN_RIGHT, toggle.getId());
			params.addRule(RelativeLayout.ALIGN_LEFT, -1);
			button.setLayoutParams(params);
			button.setImageResource(R.drawable.progress_thumb_off_selector);
			toggle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
	}

	/**
	 * No extras are passed; the screen takes its device from RemoteDeviceHelper.
	 */
	public static void start(Activity context) {
		Intent intent = new Intent();
		intent.setClass(context, RemoteDownloadTaskSettingActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The default path is read twice and split: normalizeDrive gives the drive and
	 * extractDirectory the rest, so "D:/movies" shows drive "D:" and directory "movies".
	 */
	final void applyConfig(DeviceConfig config) {
		maxRunningTasks = config.getInt(DeviceConfig.KEY_MAX_RUN_TASK_NUMBER);
		// Out-of-range limits such as 0 or 7 display as 3.
		if (maxRunningTasks < 1 || maxRunningTasks > 5) {
			maxRunningTasks = 3;
		}
		maxRunningTaskNumText.setText("" + maxRunningTasks);
		updateTaskButtons();

		updateToggleState(config.getInt(DeviceConfig.KEY_AUTO_OPEN_VIP), highSpeedToggle,
				highSpeedButton);

		updateToggleState(config.getInt(DeviceConfig.KEY_AUTO_OPEN_LIXIAN), lixianToggle,
				lixianButton);

		String gotPath = normalizeDrive(config
				.getString(DeviceConfig.KEY_DEFAULT_PATH));
		if (gotPath != null) {
			downloadPathDriveText.setText(gotPath);
		}
		String gotDir = extractDirectory(config
				.getString(DeviceConfig.KEY_DEFAULT_PATH));
		if (gotDir != null) {
			downloadPathDirEdit.setText(gotDir);
		}
	}

	/**
	 * Returns the part after the first colon with one leading forward slash removed. A null or
	 * empty path, one with no colon, or a bare "D:", "D:/" or "D:\" gives "TDDOWNLOAD"; a leading
	 * backslash is kept, so "D:\x" gives "\x".
	 */
	private String extractDirectory(String path) {
		String directory = null;
		if (!TextUtils.isEmpty(path)) {
			int endIndex = path.indexOf(":");
			if (endIndex != -1) {
				directory = path.substring(endIndex + 1);
				if (TextUtils.isEmpty(directory) || directory.equals("/")
						|| directory.equals("\\")) {
					directory = "TDDOWNLOAD";
				}
				if (directory.startsWith("/")) {
					directory = directory.substring(1);
				}
			} else
				directory = "TDDOWNLOAD";
		} else
			directory = "TDDOWNLOAD";
		return directory;
	}

	private void initViews() {
		// A device must already be current in RemoteDeviceHelper; its name and type are read right
		// away.
		device = RemoteDeviceHelper.getCurrentDevice();

		deviceName = device.getDeviceInfo().name;
		deviceType = device.getDeviceInfo().type;

		maxRunningTasks = 3; // 默认最大任务数为三个（无效值时候用）

		deviceNameEdit = (EditText) findViewById(R.id.rs_device_name);

		reduceTaskNumView = (ImageView) findViewById(R.id.rs_reduce_task_num);
		addTaskNumView = (ImageView) findViewById(R.id.rs_add_task_num);
		maxRunningTaskNumText = (TextView) findViewById(R.id.rs_max_running_task_num);

		downloadPathDriveText = (TextView) findViewById(R.id.rs_download_path_drive);
		downloadPathDirEdit = (EditText) findViewById(R.id.rs_download_path_edit_dir);
		highSpeedToggle = (ToggleButton) findViewById(R.id.rs_toggle_high_speed);
		lixianToggle = (ToggleButton) findViewById(R.id.rs_toggle_lixian);
		highSpeedButton = (ImageButton) findViewById(R.id.rs_toggleButton_high_speed);
		lixianButton = (ImageButton) findViewById(R.id.rs_toggleButton_lixian);
		
		
		
		downloadPathMsgText = (TextView) findViewById(R.id.rs_download_path_msg);
		pathDriveParent = (LinearLayout) findViewById(R.id.rs_path_drive_parent);
		downloadPathTitleText = (TextView) findViewById(R.id.rs_download_path_title);
		downloadPathLayout = (LinearLayout) findViewById(R.id.rs_download_path_layout);

		settingsWatcher = new RefreshDialog(this, this);

		

		// 存储路径仅在设备版本不低于403、设备类型符合且有路径列表时显示
		if (device.getDeviceInfo().deviceVersion < 403
				|| (device.getDeviceInfo().type < 10 && device.getDeviceInfo().type > 1)
				|| TextUtils.isEmpty(device.getDeviceInfo().path_list[0])) {
			// A version below 403, a type from 2 through 9 or an empty first path entry hides the
			// row; refreshDeviceConfig later checks this visibility to decide whether to query
			// free space.
			downloadPathLayout.setVisibility(View.GONE);
		}

		deviceNameEdit.setText(deviceName);

		// Placeholders until a config is applied; they match the fallbacks of normalizeDrive and
		// extractDirectory.
		downloadPathDriveText.setText("C:");
		downloadPathDirEdit.setText("TDDOWNLOAD");

		downloadPathDirEdit.setOnKeyListener(new EnterKeyListener(this));

		bindListeners();

		// Created before any popup exists, because createPathPopup hands this handler to the path
		// adapter.
		popupHandler = new SelIndexHandler(this);
	}

	/**
	 * 检查路径是否合法
	 */
	final boolean isPathValid() {
		// Rejects the trimmed directory if it contains any of \ : * ? " < > |, showing a dialog
		// and returning false; forward slashes are allowed, so "movies/hd" passes.
		boolean flag = false;
		String path = downloadPathDirEdit.getText().toString().trim();
		if (path.indexOf("\\") != -1 || path.indexOf(":") != -1
				|| path.indexOf("*") != -1 || path.indexOf("?") != -1
				|| path.indexOf("\"") != -1 || path.indexOf("<") != -1
				|| path.indexOf(">") != -1 || path.indexOf("|") != -1) {
			if (invalidPathDialog == null) {
				// Uses the activity field, which onCreate sets before initViews.
				invalidPathDialog = new StartTvsDialog(activity);
				invalidPathDialog.setTitle(activity
						.getString(R.string.remote_setting_refresh_dialog_title));
				invalidPathDialog.setMessage("路径含有非法字符 \\ : * ? "
						+ " < > | \" ");
				invalidPathDialog
						.setButtonListener(new DismissClickListener(this));
			}
			invalidPathDialog.show();
		} else {
			flag = true;
		}
		return flag;
	}

	private void bindListeners() {
		highSpeedToggle
				.setOnCheckedChangeListener(new ToggleCheckedListener(this,
						this, highSpeedToggle, highSpeedButton));
		lixianToggle.setOnCheckedChangeListener(new ToggleCheckedListener(this,
				this, lixianToggle, lixianButton));

		RemoteSettingClickListener clickListener = new RemoteSettingClickListener(
				this);
		// One listener instance is shared by the two task-count buttons, the drive row and both
		// thumb buttons.
		reduceTaskNumView.setOnClickListener(clickListener);
		addTaskNumView.setOnClickListener(clickListener);
		pathDriveParent.setOnClickListener(clickListener);
		highSpeedButton.setOnClickListener(clickListener);
		lixianButton.setOnClickListener(clickListener);

	}

	final void updateTaskButtons() {
		// Reduce is disabled at 1 or less and add at 3 or more, so with the default 3 only reduce
		// is enabled.
		if (maxRunningTasks <= 1) {
			reduceTaskNumView.setEnabled(false);
		} else {
			reduceTaskNumView.setEnabled(true);
		}
		if (maxRunningTasks >= 3) {
			addTaskNumView.setEnabled(false);
		} else {
			addTaskNumView.setEnabled(true);
		}
	}

	private void measurePathPopup() {
		// getWidth returns 0 before layout, which is why this runs from the first window focus
		// change.
		popupWidth = pathDriveParent.getWidth();
		createPathPopup();
	}

	
	private void loadPathList() {
		pathList = normalizePaths(device.getDeviceInfo().path_list);
	}

	private void createPathPopup() {
		loadPathList();
		View popView = getLayoutInflater().inflate(
				R.layout.remote_download_path_popup, null);

		pathListView = (ListView) popView.findViewById(R.id.rs_download_path_list);

		pathAdapter = new DownloadPathAdapter(this, this, popupHandler, pathList);
		pathListView.setAdapter(pathAdapter);

		// Focusable popup as wide as the drive row, with its height fitted to the content.
		pathPopup = new PopupWindow(popView, popupWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);

		pathPopup.setOutsideTouchable(true);
		// A fully transparent background drawable.
		pathPopup.setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * One callback receives the replies to the free-space query, the config fetch and the config
	 * save.
	 */
	RemoteCallback remoteCallback = new RemoteSettingCallback(this);

	final void refreshDeviceConfig() {
		// Free space is queried only when the path row is visible, while the config fetch always
		// runs.
		if (downloadPathLayout.getVisibility() != View.GONE) {
			loadingRemoteSpace = true;
			// 查询各下载路径的剩余空间
			device.queryRemainSpace(device.getDeviceInfo().path_list, null, remoteCallback);
		}
		device.obtainDeviceConfig(null, remoteCallback);
		// 获取设备最新配置信息
		LoadingManager.showDefaultLoading(this);
	}

	/**
	 * Clears the free-space flag along with the loading indicator.
	 */
	final void stopLoading() {
		loadingRemoteSpace = false;
		LoadingManager.dismissLoading();
	}

	public void showPathPopup() {
		// pathPopup is null until the first window focus change builds it, so this must not run
		// before then; the popup is shifted 3 pixels up from the row.
		pathPopup.showAsDropDown(pathDriveParent, 0, -3);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.remote_settings);
		enableHomeButton("");
		setActionBarTitle("远程下载设置");

		// Set before initViews, since isPathValid builds its dialog with it.
		activity = this;
		initViews();

		// Needs initViews first, because it reads device and the path row's visibility.
		refreshDeviceConfig();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.remote_setting_header, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.remote_setting_save: {
			// 设备名称
			String newDeviceName = deviceNameEdit.getText().toString().trim();
			// An empty name stops the save with a toast, and nothing is sent.
			if (TextUtils.isEmpty(newDeviceName)) {
				
				ToastUtil.showToastText(getApplicationContext(),"请输入名称");
				break;
			}
			DeviceConfig config = device.getDeviceInfo().config;
			// With no config object or an invalid directory, nothing is changed or sent.
			if (config != null && isPathValid()) {
				// 组装路径
				String downloadPath = downloadPathDriveText.getText().toString().trim() + "/"
						+ downloadPathDirEdit.getText().toString().trim();

				// The new values go into the device's own config object before that object is
				// sent.
				config.setProperty(DeviceConfig.KEY_MAX_RUN_TASK_NUMBER, maxRunningTasks);
				config.setProperty(DeviceConfig.KEY_AUTO_OPEN_VIP, highSpeedEnabled ? 1
						: 0);
				config.setProperty(DeviceConfig.KEY_AUTO_OPEN_LIXIAN, lixianEnabled ? 1 : 0);
				previousPath = config.getString(DeviceConfig.KEY_DEFAULT_PATH);
				try {
					// Drive "D:" and directory "movies" give "D:/movies", which is stored
					// URL-encoded as "D%3A%2Fmovies".
					config.setProperty(DeviceConfig.KEY_DEFAULT_PATH,
							URLEncoder.encode(downloadPath, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// If encoding throws, the config keeps its old path.
					e.printStackTrace();
				}
				LoadingManager.showDefaultLoading(this);
				// The result arrives in remoteCallback, and the loading indicator stays up until
				// then.
				device.setDeviceConfig(null, remoteCallback);
			}
		}
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	TextView downloadPathMsgText;

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the button enabled states from maxRunningTasks.
		updateTaskButtons();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs at most once because the flag is set inside the loop; the popup is built on the
		// first focus change, whether focus is gained or lost.
		while (!layoutReady) {
			measurePathPopup();
			layoutReady = true;
		}
	}
}
