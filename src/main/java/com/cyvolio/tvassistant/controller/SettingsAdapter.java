/*
 * List adapter that shows one row per ControllerSettings entry. Each bind reads the stored value
 * or the entry's default, shows the on or off text, sets the toggle through the activity and wires
 * fresh listeners to the row.
 */
package com.cyvolio.tvassistant.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.ViewCache;

public class SettingsAdapter extends BaseAdapter {
	final ControllerSettingsActivity activity;

	public SettingsAdapter(ControllerSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return ControllerSettings.settings.size();
	}

	@Override
	public Object getItem(int i) {
		return ControllerSettings.settings.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		// Recycled rows are reused, so every field and listener below is set again for position i.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.controller_settings_item, viewGroup, false);
		}
		ControllerSetting setting = (ControllerSetting) getItem(i);
		TextView tv_title = (TextView) ViewCache.findCachedView(view,
				R.id.tv_settings_title);
		TextView tv_msg = (TextView) ViewCache.findCachedView(view, R.id.tv_settings_msg);
		ToggleButton tb_settings_toggle = (ToggleButton) ViewCache.findCachedView(view,
				R.id.settings_toggle);
		ImageButton imgb_settings_toggle = (ImageButton) ViewCache.findCachedView(view,
				R.id.settings_toggleButton);
		tv_title.setText(setting.getTitle());

		// Uses the same key and default that isSettingEnabled uses, so the row shows the value the
		// controller applies.
		boolean schecked = ControllerSettings.readBoolean(activity, activity
				.getString(setting.getKey()), setting.getDefaultValue());
		tv_msg.setText(schecked ? setting.getCheckedText() : setting.getUncheckedText());
		activity.setToggleState(tb_settings_toggle, imgb_settings_toggle, schecked);
		// A new listener on each bind ties the recycled toggle to this row's key rather than to
		// the key it last showed.
		tb_settings_toggle.setOnCheckedChangeListener(new SettingCheckListener(
				activity, activity.getString(setting.getKey()), imgb_settings_toggle));

		// Tapping the thumb or anywhere on the row flips the toggle, which fires the listener
		// above.
		imgb_settings_toggle.setOnClickListener(new ToggleClickListener(
				activity, tb_settings_toggle));
		view.setOnClickListener(new ToggleClickListener(activity,
				tb_settings_toggle));
		return view;
	}

}
