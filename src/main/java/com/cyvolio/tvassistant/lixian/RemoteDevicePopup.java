/*
 * Popup that lists the user's remote devices and forwards the chosen one to whatever opened it.
 * The constructor wires up the views and adapter, then requests the device list from
 * RemoteControl; DeviceListCallback later fills in devices and the title. setTarget stores what is
 * to be sent, and DeviceItemClickListener reads these package fields when a row is tapped. Showing
 * and dismissing are reported to the DevicePopupListener.
 */
package com.cyvolio.tvassistant.lixian;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.RemoteDeviceListView;
import com.cyvolio.tvassistant.bind.BindTypeDialog;
import com.cyvolio.tvassistant.protocol.SearchResourceResponse;
import com.cyvolio.tvassistant.search.ResourceDetailActivity;
import com.cyvolio.tvassistant.search.SearchController;

public class RemoteDevicePopup extends PopupWindow {
	private DevicePopupListener listener;
	private ListView deviceListView;
	private RemoteCallback deviceCallback;

	private Context context;
	LayoutInflater inflater;

	private TextView cancelView;
	BindTypeDialog bindDialog;

	/**
	 * Null until the device-list callback succeeds with a non-null array.
	 */
	XLRemoteDevice[] devices;
	RemoteDeviceAdapter deviceAdapter;

	/**
	 * The constructor sets these according to the opener's type; any left null is skipped when a
	 * device is selected.
	 */
	LixianAdapter lixianPage;
	SearchController searchHandler;
	RemoteDeviceListView detailHandler;

	XLRemoteDevice selectedDevice;
	XLLixianTask selectedTask;
	SearchResourceResponse.Resource selectedResource;
	String selectedKeyword;

	TextView titleView;
	TextView addDeviceView;

	/**
	 * 1 when opened from ResourceDetailActivity, otherwise 0.
	 */
	int sourceType;

	public RemoteDevicePopup(View contentView, int width, int height,
			boolean focusable, Activity context, Object adapter,
			DevicePopupListener listener) {
		super(contentView, width, height, focusable);
		this.listener = listener;
		this.context = context;
		// The checks are independent, so an opener of several of these types fills each matching
		// field.
		if (adapter instanceof LixianAdapter) {
			this.lixianPage = (LixianAdapter) adapter;
		}
		if (adapter instanceof SearchController) {
			this.searchHandler = (SearchController) adapter;
		}
		if (adapter instanceof RemoteDeviceListView) {
			this.detailHandler = (RemoteDeviceListView) adapter;
		}
		if (adapter instanceof ResourceDetailActivity) {
			sourceType = 1;
		}
		inflater = context.getLayoutInflater();
		deviceListView = (ListView) contentView
				.findViewById(R.id.remote_device_list);
		titleView = (TextView) contentView.findViewById(R.id.devicelist_title);
		addDeviceView = (TextView) contentView
				.findViewById(R.id.remote_add_device);
		cancelView = (TextView) contentView.findViewById(R.id.remote_cancel);
		bindDialog = new BindTypeDialog((Activity) this.context);
		deviceAdapter = new RemoteDeviceAdapter(this);
		deviceListView.setAdapter(deviceAdapter);
		addDeviceView.setOnClickListener(new ShowBindDialogClickListener(this));
		cancelView.setOnClickListener(new CancelPopupClickListener(this));

		// The request is sent only after the views and adapter exist, since the callback updates
		// titleView, addDeviceView and deviceAdapter.
		deviceCallback = new DeviceListCallback(this);
		RemoteControl manager = RemoteControl.getInstance();
		manager.sendRequest(1, null, deviceCallback);
	}

	/**
	 * Each matching type fills its own field, and earlier targets are not cleared, so a reused
	 * popup can keep a target from a previous call.
	 */
	public void setTarget(Object target) {
		if (target instanceof XLLixianTask) {
			selectedTask = (XLLixianTask) target;
		}
		if (target instanceof SearchResourceResponse.Resource) {
			selectedResource = (SearchResourceResponse.Resource) target;
		}
		if (target instanceof String) {
			selectedKeyword = (String) target;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (listener != null) {
			listener.onPopupDismiss();
		}
	}

	@Override
	public void showAtLocation(View contentView, int gravity, int x, int y) {
		super.showAtLocation(contentView, gravity, x, y);
		if (listener != null) {
			listener.onPopupShow();
		}
	}

}
