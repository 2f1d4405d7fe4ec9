/*
 * Caches a list row's name and check-mark views so recycled rows skip repeated lookups.
 */
package com.cyvolio.tvassistant.core.install;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder 

	{
	final PlayerSelectPopup popup;

	DeviceViewHolder(PlayerSelectPopup popup)
	{
		this.popup = popup;
	}
	
	public ImageView checkView;
	public TextView nameView;
	
	}
