/*
 * Binds the popup window's device list to list rows and starts connections from them. getView
 * inflates a row or reuses a recycled one, keeps its views in a DeviceViewHolder and styles it by
 * connect state. It then attaches fresh listeners that call back into connectDevice or the
 * window's disconnect confirmation. connectDevice keeps one pending TimeoutHandler in the window,
 * replacing any earlier one. All list data and shared objects (the inflater, activity and handler)
 * are read from the window passed to the constructor.
 */
package com.cyvolio.tvassistant;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.tvassistant.common.utils.FeedbackManager;
import com.cyvolio.tvassistant.common.utils.NetworkStateChecker;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.stat.StatEvents;
import com.plugin.common.utils.LogUtil;

class DeviceListAdapter extends BaseAdapter {

    final DeviceManagerPopupWindow popupWindow;

    DeviceListAdapter(DeviceManagerPopupWindow deviceManagerPopupWindow) {
        this.popupWindow = deviceManagerPopupWindow;
    }

    /**
     * Skips devices that are already connected. Otherwise the order matters: an older timeout is
     * dropped first so only one attempt's timeout stays live, the connect call goes out before its
     * timeout is armed, and message 7 is sent last so the window's handler dismisses the popup.
     */
    final void connectDevice(DeviceViewHolder deviceViewHolder, Device device) {
        if (device.state != Device.ConnectState.CONNECTED) {
            // A timeout left from an earlier attempt is reset through resetViews and dropped, and
            // the rows are redrawn, before the new one takes its place.
            if (this.popupWindow.timeoutTask != null) {
                LogUtil.log("[[CoreService]]connectDevice <<<<<<< TimeOut Handler Cleared >>>>>>>");
                this.popupWindow.timeoutTask.resetViews();
                this.popupWindow.timeoutTask = null;
                notifyDataSetChanged();
            }
            this.popupWindow.timeoutTask = new TimeoutHandler(deviceViewHolder, device);
            DeviceConnectManager.getInstance().connect(device);
            this.popupWindow.timeoutTask.scheduleTimeout();
            StatEvents.reportUserConnectTv(this.popupWindow.activity, device.title);
            // With no network connection, the feedback manager is stopped and its queue cleared; a
            // null activity skips this check.
            if (this.popupWindow.activity != null && !NetworkStateChecker.isNetworkConnected(this.popupWindow.activity)) {
                FeedbackManager.getInstance().stop();
                FeedbackManager.getInstance().clearQueue();
            }
            // Message 7 makes DeviceManagerHandler dismiss the popup and remove any other queued
            // 7s.
            this.popupWindow.handler.sendEmptyMessage(7);
        }
    }

    @Override
    public int getCount() {
        // A null device list counts as empty. getItem has no such guard and relies on the list
        // asking only for positions below this count.
        if (this.popupWindow.deviceList != null) {
            return this.popupWindow.deviceList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.popupWindow.deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the row position rather than the device when
        // the list is re-sorted.
        return position;
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public View getView(int position, View view, ViewGroup viewGroup) {
        DeviceViewHolder deviceViewHolder;
        // A new row is inflated, its child views are looked up once and the holder is stored as
        // the view's tag. Recycled rows get that holder back from the tag.
        if (view == null) {
            view = this.popupWindow.layoutInflater.inflate(R.layout.home_boxlist_item, null);
            deviceViewHolder = new DeviceViewHolder(this.popupWindow);
            deviceViewHolder.statusText = (TextView) view.findViewById(R.id.connectStatus);
            deviceViewHolder.titleText = (TextView) view.findViewById(R.id.boxTitle);
            deviceViewHolder.iconView = (ImageView) view.findViewById(R.id.boxIcon);
            deviceViewHolder.checkView = (ImageView) view.findViewById(R.id.check);
            deviceViewHolder.connectButton = (TextView) view.findViewById(R.id.connect_btn);
            view.setTag(deviceViewHolder);
        } else {
            deviceViewHolder = (DeviceViewHolder) view.getTag();
        }
        Device device = (Device) getItem(position);
        deviceViewHolder.titleText.setText(SupportDeviceManager.getInstance(this.popupWindow.activity).getDeviceDisplayName(device));
        this.popupWindow.deviceManager.displayBoxIcon(device.title, deviceViewHolder.iconView, 1);
        // Background and text color are reset on every bind because a recycled row may still carry
        // the connecting style set below.
        deviceViewHolder.connectButton.setBackgroundResource(R.drawable.list_install_btn_selecotr);
        deviceViewHolder.connectButton.setTextColor(TvAssistantAplication.getInstance().getResources().getColor(R.color.connect_text_color));
        if (device.state == Device.ConnectState.CONNECTED) {
            // INVISIBLE rather than GONE keeps the row layout from shifting.
            deviceViewHolder.checkView.setVisibility(View.VISIBLE);
            deviceViewHolder.connectButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.statusText.setText(R.string.connect_status_connected);
        } else if (device.state == Device.ConnectState.CONNECTING) {
            deviceViewHolder.checkView.setVisibility(View.INVISIBLE);
            deviceViewHolder.connectButton.setVisibility(View.VISIBLE);
            deviceViewHolder.connectButton.setText(R.string.connect_btn_connecting);
            // Clearing the listener removes a retry handler that a recycled row may still hold
            // from a failed state.
            deviceViewHolder.connectButton.setOnClickListener(null);
            deviceViewHolder.connectButton.setTextColor(TvAssistantAplication.getInstance().getResources().getColor(R.color.list_installing_txt));
            deviceViewHolder.connectButton.setBackgroundResource(R.drawable.list_installing_btn_selector);
            deviceViewHolder.statusText.setText(R.string.connect_status_connecting);
        } else if (device.state == Device.ConnectState.INIT || device.state == Device.ConnectState.DISCONNECTED) {
            deviceViewHolder.checkView.setVisibility(View.INVISIBLE);
            deviceViewHolder.connectButton.setVisibility(View.INVISIBLE);
            deviceViewHolder.statusText.setText(R.string.connect_status_not_connect);
        } else {
            deviceViewHolder.checkView.setVisibility(View.INVISIBLE);
            deviceViewHolder.connectButton.setVisibility(View.VISIBLE);
            deviceViewHolder.connectButton.setText(R.string.connect_btn_connect_fail);
            deviceViewHolder.connectButton.setOnClickListener(new ConnectButtonClickListener(this, deviceViewHolder, device));
            deviceViewHolder.statusText.setText(R.string.connect_status_connect_fail);
        }
        // Both listeners are replaced on every bind so a recycled row acts on the device now at
        // this position, not the one it first showed.
        view.setOnClickListener(new DeviceItemClickListener(this, deviceViewHolder, device));
        view.setOnLongClickListener(new DeviceItemLongClickListener(this, device));
        return view;
    }
}
