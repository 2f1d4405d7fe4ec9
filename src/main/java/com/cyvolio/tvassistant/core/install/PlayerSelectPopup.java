/*
 * Popup where the user picks a playback device and, depending on mode, a resolution. The
 * constructor loads devices from VideoDeviceManager, wires the adapter and play button, and sets
 * up the resolution buttons from the mode bits. The adapter and both click listeners read and
 * write its package-private fields directly. While open it reloads the list on device-change
 * callbacks; dismiss unregisters that and notifies the callback.
 */
package com.cyvolio.tvassistant.core.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.DeviceChangeListener2;
import com.cyvolio.tvassistant.common.utils.ListenerRegistry;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.lixian.DevicePopupListener;

import java.util.List;

public class PlayerSelectPopup extends PopupWindow {
	
	RadioButton res480Button;
	RadioButton res720Button;
	private RadioButton res1080Button;
	
    private DeviceListAdapter adapter;
    private ListView deviceList;
    private LinearLayout playLayout;
    private TextView titleView;
    private TextView cancelView;

    List<Device> devices;
	LayoutInflater inflater;
	Device selectedDevice = null;
	/**
	 * Defaults to the first row, so play works without a tap when the list is not empty.
	 */
	int selectedIndex = 0;
	private int mode = 0;
	/**
	 * Holds 1, 16 or 256 as set by the click listeners, matching the mode bits below.
	 */
	private int resolution =0;
	Object extra;
	View anchorView = null;
	private DevicePopupListener playerCallback;
	private boolean xlPlayerInstalled = false;
	
	/**
	 * Reloads the list on each supplicant state change, reusing the XL player flag captured at
	 * construction.
	 */
	private DeviceChangeListener2 dataListener = new DeviceChangeListener2() {
		@Override
		public void onSupplicantStateChanged(Context context, Intent intent) {
			devices = VideoDeviceManager.getInstance().getDevices(xlPlayerInstalled);
			adapter.notifyDataSetChanged();
		}
	};
	
	public void setResolution(int resolution) {
		this.resolution = resolution;
	}
	
	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public PlayerSelectPopup(View contentView, int width, int height,
			boolean focusable, Activity activity, int mode, DevicePopupListener playerCallback) {
		super(contentView, width, height, focusable);
		this.playerCallback = playerCallback;
		this.mode = mode;
		// Evaluated once; later reloads reuse this flag.
		xlPlayerInstalled = DeviceConnectManager.getInstance().isConnected();
		devices = VideoDeviceManager.getInstance().getDevices(xlPlayerInstalled);
		inflater = activity.getLayoutInflater();
		deviceList = (ListView) contentView.findViewById(R.id.remote_device_list);
		titleView = (TextView) contentView.findViewById(R.id.devicelist_title);
		cancelView = (TextView) contentView.findViewById(R.id.remote_cancel);
		playLayout = (LinearLayout) contentView.findViewById(R.id.ll_play);
		adapter = new DeviceListAdapter(this);
		deviceList.setAdapter(adapter);
		res480Button = (RadioButton) contentView.findViewById(R.id.resolution_480);
		res720Button = (RadioButton) contentView.findViewById(R.id.resolution_720);
		res1080Button = (RadioButton) contentView.findViewById(R.id.resolution_1080);
		// Any nonzero mode shows the resolution choice, even one with none of the three bits set.
		if(mode==0){
			contentView.findViewById(R.id.resolution).setVisibility(View.GONE);
			contentView.findViewById(R.id.middle_line).setVisibility(View.GONE);
			titleView.setText(R.string.select_player);
		}else{	
			contentView.findViewById(R.id.resolution).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.middle_line).setVisibility(View.VISIBLE);
			titleView.setText(R.string.select_player_resolution);
		}
		this.mode = mode;
		// mode bits: 0x01 = 480p, 0x10 = 720p, 0x100 = 1080p
		if ((this.mode & 0x01) == 0) {
			res480Button.setEnabled(false);
		}else{
			res480Button.setEnabled(true);
			res480Button.setChecked(true);
		}
		
		if ((this.mode & 0x10) == 0) {
			res720Button.setEnabled(false);
		}else{
			res720Button.setEnabled(true);
			res720Button.setChecked(true);
		}

		if ((this.mode & 0x100) == 0) {
			res1080Button.setEnabled(false);
		}else{
			res1080Button.setEnabled(true);
			res1080Button.setChecked(true);
		}
		
		// Registration lasts until dismiss, which the play button also triggers.
		ListenerRegistry.getInstance().addListener(dataListener);
		playLayout.setClickable(true);
		playLayout.setOnClickListener(new PlayClickListener(this));
		
	}
	
	@Override
	public void dismiss() {
		// Unregistering first stops reloads once the popup is closing.
		ListenerRegistry.getInstance().removeListener(dataListener);
		if (playerCallback!=null)
			playerCallback.onPopupDismiss();
		super.dismiss();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		anchorView = parent;
		if (playerCallback!=null)
		playerCallback.onPopupShow();
	}
}
