/*
 * Runs the app-upgrade check for one MainActivity. checkUpgrade records isSilent, checks
 * connectivity, optionally shows a loading indicator and sends an UpgradeAppRequest. The request's
 * callback comes back to this object's handler through UpgradeResponseAdapter. The resulting
 * runnable builds the text with buildUpgradeMessage and calls showUpgradeDialog, whose buttons
 * hand off to ForceUpgradeClickListener and StartDownloadClickListener. isSilent is shared state:
 * it is set on each check and read later by the response and by the 48-hour throttle.
 */
package com.cyvolio.tvassistant.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.cyvolio.tvassistant.MainActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.bind.BindNotifyDialog;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.protocol.UpgradeAppRequest;
import com.cyvolio.tvassistant.ui.LoadingManager;
import com.cyvolio.tvassistant.ui.TwoButtonDialog;

import java.util.Date;

public class UpgradeChecker {

	/**
	 * The DOWNLOAD_* codes are the msg.what values that DownloadTask and
	 * UpgradeWorker.downloadFile send and DownloadStatusHandler switches on.
	 */
	public static final int DOWNLOAD_FAIL = 0;

	public static final int DOWNLOAD_SUCCESS = 1;

	public static final int DOWNLOAD_RESET = 2;

	public static final int DOWNLOAD_FILE_NOTFOUND = 3;

	/**
	 * The dialog is static so that it is reused across checks; it is rebuilt when the activity
	 * differs from the one it was created for.
	 */
	public static TwoButtonDialog upgradeDialog = null;

	private static MainActivity upgradeDialogActivity = null;

	public MainActivity activity = null;

	// 版本号
	public int versionCode = 0;

	// 版本名称
	public String versionName = "";

	// 是否静默更新
	boolean isSilent = true;

	/**
	 * This handler is bound to the thread that constructs the checker, and UpgradeResponseAdapter
	 * posts responses to it.
	 */
	Handler handler = new Handler();

	UpgradeWorker upgradeWorker = null;

	public UpgradeChecker(MainActivity activity) {
		this.activity = activity;

		// If the package lookup fails, versionCode and versionName keep their defaults of 0 and
		// "".
		loadVersionInfo();
	}

	final String buildUpgradeMessage(String uploadTime, String updateContent,
			String clientVersion, boolean isForceUpdate) {

		StringBuilder sb = new StringBuilder();
		sb.append(activity.getString(R.string.upgradetime)).append(uploadTime)
				.append("\n")
				.append(activity.getString(R.string.upgradeVersion))
				.append(clientVersion).append("\n");
		sb.append(activity.getString(R.string.upgradeContent))
				.append(updateContent).append("\n");
		sb.append(isForceUpdate ? activity
				.getString(R.string.upgrade_force) : activity
				.getString(R.string.upgrade_common));
		return sb.toString();
	}

	final void showUpgradeDialog(String message, final String downloadUrl,
			final boolean finishOnClick) {

		// While a bind notification dialog is showing, the upgrade prompt is dropped, not queued.
		if (BindNotifyDialog.shownDialog != null
				&& BindNotifyDialog.shownDialog.isShowing()) {
			return;
		}

		// 如果是静默更新，且不是强制更新，则48小时内只提示一次；否则，始终都提示
		if (isSilent && !finishOnClick) {
			SharedPreferences sp = activity.getSharedPreferences("showDiag",
					Context.MODE_PRIVATE);
			if (sp != null) {
				long lastTime = sp.getLong("lastTime", 0L);
				long currentTime = new Date().getTime();
				// The elapsed time is truncated to whole hours. At 47.9 hours (47) the prompt is
				// skipped, and at 48.0 hours it shows again; a stored 0 means it has never been
				// shown.
				if (lastTime != 0L
						&& (currentTime - lastTime) / (60 * 60 * 1000) < 48L) {
					return;
				}
				// The timestamp is saved before the dialog is built, so the next 48 hours are
				// blocked from this moment.
				SharedPreferences.Editor editor = sp.edit();
				editor.putLong("lastTime", currentTime);
				editor.commit();
			}
		}

		// If the activity changed, a new dialog is built, because the old one belongs to the
		// previous activity.
		if (upgradeDialog == null || upgradeDialogActivity != activity) {
			upgradeDialog = new TwoButtonDialog(activity);
			upgradeDialogActivity = activity;

			upgradeDialog.setTitle("版本升级");

			upgradeDialog.setCancelable(false);
			upgradeDialog.setCanceledOnTouchOutside(false);
		}

		upgradeDialog.setContent(message);
		upgradeDialog.setRightButtonText(activity.getString(R.string.ok));
		upgradeDialog.setRightButtonTextColor(activity.getResources().getColor(
				R.color.upgrade_rightBtn_text));
		upgradeDialog.setLeftButtonText(activity.getString(R.string.cancel));
		// Both listeners are replaced on every call, so a reused dialog always acts on the latest
		// URL and force flag.
		upgradeDialog.setLeftClickListener(new ForceUpgradeClickListener(this,
				finishOnClick));
		upgradeDialog.setRightClickListener(new StartDownloadClickListener(this,
				downloadUrl));
		upgradeDialog.show();

	}

	// 检查当前是否联网
	public static boolean isNetworkAvailable(Context context) {
		// Returns false both when no network is connected and when the lookup throws.
		boolean bRet = false;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				bRet = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}

	private void requestUpgradeInfo() {
		UpgradeAppRequest request = new UpgradeAppRequest();
		request.callback = new UpgradeResponseAdapter(this);

		RequestDispatcher.getInstance().execute(request);
	}

	public void loadVersionInfo() {
		try {
			PackageInfo packageInfo = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 检测更新
	 * 
	 * @param isSilent
	 *            是否静默更新
	 * @param showLoading
	 *            是否显示加载提示
	 */
	public void checkUpgrade(boolean isSilent, boolean showLoading) {

		this.isSilent = isSilent;

		// Without a network a silent check ends quietly, and no request is sent.
		if (!isNetworkAvailable(activity)) {
			if (!isSilent) {
				// 非静默更新
				ToastUtil.show(activity, R.string.network_not_available);
			}
		} else {

			if (showLoading) {
				LoadingManager.showDefaultLoading(activity);
			}

			// The answer arrives asynchronously through UpgradeResponseAdapter, so this method
			// returns before any dialog appears.
			requestUpgradeInfo();
		}
	}

	/**
	 * Does nothing until a download has been started from the dialog, because upgradeWorker is set
	 * only there.
	 */
	public void cancelUpgradeNotification() {
		if (upgradeWorker != null) {
			upgradeWorker.cancelNotification();
		}
	}
}
