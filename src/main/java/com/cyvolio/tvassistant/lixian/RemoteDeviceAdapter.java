/*
 * Feeds the popup's devices array to its ListView, one row per device showing its name and online
 * state; DeviceItemClickListener handles a row tap.
 */
package com.cyvolio.tvassistant.lixian;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvolio.common.remotecontrol.XLRC_DEVICE;
import com.cyvolio.tvassistant.R;

	class RemoteDeviceAdapter extends BaseAdapter {

		final RemoteDevicePopup popup;

		RemoteDeviceAdapter(RemoteDevicePopup owner) {
			popup = owner;
		}

		@Override
		public int getCount() {
			// There are zero rows until the device-list callback has stored an array.
			return popup.devices == null ? 0 : popup.devices.length;
		}

		@Override
		public Object getItem(int position) {
			return popup.devices[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			DeviceViewHolder holder;
			// Recycled rows keep their holder as the view tag, so findViewById runs only for new
			// rows.
			if (convertView == null) {
				convertView = popup.inflater.inflate(
						R.layout.remote_device_list_item, null);
				holder = new DeviceViewHolder(popup);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.remote_device_name);
				convertView.setTag(holder);
			} else {
				holder = (DeviceViewHolder) convertView.getTag();
			}
			XLRC_DEVICE device = popup.devices[position].getDeviceInfo();
			// An empty name shows the unknown-device text; online == 1 picks the online suffix,
			// and any other value picks the offline one.
			String name = TextUtils.isEmpty(device.name) ? "未知设备"
					: device.name;
			String status = device.online == 1 ? "（在线）" : "（离线）";
			holder.nameView.setText(name + status);
			// The listener is replaced on every bind, so a recycled row reports its current
			// position.
			convertView.setOnClickListener(new DeviceItemClickListener(this,
					position));
			return convertView;
		}
	}
