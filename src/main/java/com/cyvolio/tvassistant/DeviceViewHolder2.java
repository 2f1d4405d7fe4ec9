/*
 * Caches the icon, name, message, bind and tips views of one device list row, so they are looked
 * up once per inflated row.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder2 {
	ImageView icon;
	TextView bindButton;
	TextView nameView;
	TextView msgView;

	TextView tipsView;

	/**
	 * convertView must contain all five ids; any id that is missing leaves its field null.
	 */
	public DeviceViewHolder2(View convertView) {
		icon = (ImageView) convertView.findViewById(R.id.deviceIcon);
		nameView = (TextView) convertView.findViewById(R.id.deviceName);
		msgView = (TextView) convertView.findViewById(R.id.deviceMsg);
		bindButton = (TextView) convertView.findViewById(R.id.bind);
		tipsView = (TextView) convertView.findViewById(R.id.tips_remote);
	}

}
