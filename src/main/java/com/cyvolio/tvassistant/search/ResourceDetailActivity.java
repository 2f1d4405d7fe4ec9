/*
 * Shows the videos of one search resource and lets the user send a chosen video to a remote
 * device. start() launches it with resource id and title extras; onCreate builds the views,
 * submits a detail request whose result goes to DetailResponseCallback, prepares the device popup
 * and registers on EventBus. A device chosen through onDeviceSelected, directly or from an
 * OnStartDownloadEvent of type "search_detail", gets the selected video's URL resolved through
 * RemoteUtils, with RemoteDownloadCallback receiving the outcome. onDestroy dismisses the popup
 * and dialog, releases taskPresenter and unregisters.
 */
package com.cyvolio.tvassistant.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.downloadprovider.androidutil.NetworkChecker;
import com.cyvolio.downloadprovider.androidutil.NetworkHelper;
import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.install.PlayManager;
import com.cyvolio.tvassistant.event.OnStartDownloadEvent;
import com.cyvolio.tvassistant.lixian.DevicePopupListener;
import com.cyvolio.tvassistant.lixian.RemoteDevicePopup;
import com.cyvolio.tvassistant.protocol.SearchResDetailRequest;
import com.cyvolio.tvassistant.protocol.SearchResDetailResponse;
import com.cyvolio.tvassistant.remote.RemoteDownloadBaseActivity;
import com.cyvolio.tvassistant.remote.RemoteDownloadDialog;
import com.cyvolio.tvassistant.remote.RemoteUtils;
import com.cyvolio.tvassistant.ui.LoadingManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ResourceDetailActivity extends BaseGuideActivity implements DevicePopupListener {
	private RemoteDevicePopup devicePopup;
	private String title;
	ListView resultList;
	private String resourceId;
	SearchResDetailResponse detailResponse;
	private View noResultView;
	List<SearchResDetailResponse.VideoInfo> videos = new ArrayList<SearchResDetailResponse.VideoInfo>();
	ResourceListAdapter videoAdapter = new ResourceListAdapter(this);
	PlayManager taskPresenter;
	private View maskView;
	/**
	 * Must be set before a device is chosen, otherwise onDeviceSelected does nothing.
	 */
	SearchResDetailResponse.VideoInfo selectedVideo;
	Handler handler = new Handler();
	XLRemoteDevice remoteDevice;
	private RemoteCallback deviceCallback = new RemoteDownloadCallback(this);
	private RemoteDownloadDialog progressDialog;

	/**
	 * Keeps a single dialog: a dialog that is still showing is dismissed before a new one of
	 * dialogType replaces it.
	 */
	void showProgressDialog(int dialogType) {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = new RemoteDownloadDialog(this, dialogType);
		progressDialog.show();

	}

	/**
	 * The extra keys must match those that onCreate reads.
	 */
	public static void start(Context context, String resourceId, String title) {
		Intent i = new Intent(context, ResourceDetailActivity.class);
		i.putExtra("resourceid", resourceId);
		i.putExtra("title", title);
		context.startActivity(i);
	}

	/**
	 * The result is delivered to DetailResponseCallback, not returned here.
	 */
	private void requestDetail() {
		LoadingManager.showDefaultLoading(this);

		SearchResDetailRequest req = new SearchResDetailRequest(resourceId);
		req.callback = new DetailResponseCallback(this);
		RequestDispatcher.getInstance().submit(req);
	}

	/**
	 * Chooses between the no-network message and the timeout message, depending on whether any
	 * network is available.
	 */
	final void showNetworkError() {
		if (!NetworkHelper.isNetworkAvailable(this)) {
			ToastUtil.showToastRes(this, R.string.network_not_available);
		} else {
			ToastUtil.showToastRes(this, R.string.app_list_network_timeout);
		}
	}

	private void initDevicePopup() {
		View popupView = LayoutInflater.from(this).inflate(R.layout.remote_device_listpopup, null);
		devicePopup = new RemoteDevicePopup(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true, this, this, this);
		// A background drawable, here fully transparent, is set so touches outside the popup can
		// dismiss it.
		devicePopup.setBackgroundDrawable(new ColorDrawable(0));
		devicePopup.setOutsideTouchable(true);
		devicePopup.setFocusable(true);
		devicePopup.setAnimationStyle(R.style.remoteDevicepoPupAnim);
		devicePopup.setOnDismissListener(new DevicePopupDismissListener(this));
	}

	final void showDevicePopup() {
		if (devicePopup != null && !devicePopup.isShowing()) {
			// Anchored to the bottom of resultList; does nothing before initDevicePopup or while
			// the popup is already open.
			devicePopup.showAtLocation(resultList, Gravity.BOTTOM, 0, 0);
		}
	}

	public void initViews() {
		setContentView(R.layout.search_resource_detail);

		noResultView = findViewById(R.id.noSearchResultView);
		noResultView.setVisibility(View.GONE);

		resultList = (ListView) findViewById(R.id.result);
		resultList.setAdapter(videoAdapter);
		maskView = findViewById(R.id.mask);
		// Starts with the mask hidden, the same state as after the popup closes.
		onPopupDismiss();
	}

	public void onDeviceSelected(XLRemoteDevice device) {
		if (selectedVideo == null || device == null)
			return;

		remoteDevice = device;
		String url = selectedVideo.getUrl();
		// A video with an empty URL is skipped silently.
		if (!TextUtils.isEmpty(url)) {
			RemoteUtils.resolveRemoteFile(url, selectedVideo.getTitle(), device, deviceCallback);
		}
	}

	public void downloadToDevice(XLRemoteDevice device) {
		// Stops when NetworkChecker.check fails; otherwise opens RemoteDownloadBaseActivity for
		// this device.
		if (!NetworkChecker.check(this))
			return;

		RemoteDownloadBaseActivity.start(device, this, true, -1);
	}

	@Override
	public void onPopupShow() {
		maskView.setVisibility(View.VISIBLE);
	};

	@Override
	public void onPopupDismiss() {
		maskView.setVisibility(View.INVISIBLE);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		Intent intent = getIntent();
		resourceId = intent.getStringExtra("resourceid");
		title = intent.getStringExtra("title");
		enableHomeButton("");
		setActionBarTitle(title);
		// Runs after the extras are read, because the request is built from resourceId.
		requestDetail();
		// Built after initViews, since showDevicePopup anchors to resultList.
		initDevicePopup();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != devicePopup && devicePopup.isShowing()) {
			devicePopup.dismiss();
			// The reference is cleared only when the popup was showing.
			devicePopup = null;
		}
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (null != taskPresenter) {
			taskPresenter.release();
			taskPresenter = null;
		}
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(OnStartDownloadEvent event) {
		// Every registered instance receives the event, so the type string keeps events meant for
		// other screens from triggering a download here.
		if ("search_detail".equals(event.type)) {
			onDeviceSelected(event.device);
		}
	}

}
