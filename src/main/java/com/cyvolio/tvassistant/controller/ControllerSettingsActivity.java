/*
 * Settings screen for the remote: a ListView backed by a SettingsAdapter built with this activity.
 * setToggleState is a helper visible to the package that shows a toggle's state. It sets the
 * checked state, anchors the thumb image to one edge of the toggle, and swaps the thumb drawable
 * and the toggle's text gravity.
 */
package com.cyvolio.tvassistant.controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.R;

@SuppressLint("NewApi")
public class ControllerSettingsActivity extends BaseGuideActivity {
	SettingsAdapter adapter;
	private ListView listView;
	
	/**
	 * When checked, the thumb image aligns with the toggle's right edge; when not, with its left
	 * edge.
	 */
	final void setToggleState(ToggleButton toggleButton, ImageButton imageButton, boolean checked) {
		// Checked picks the thumb_off drawable and left gravity; unchecked picks the other
		// drawable and right gravity.
		int i = checked ? R.drawable.progress_thumb_off_selector : R.drawable.progress_thumb_selector;
		int gravity = checked ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		toggleButton.setChecked(checked);
		RelativeLayout.LayoutParams loayoutparam = (RelativeLayout.LayoutParams) imageButton.getLayoutParams();
		if (checked) {
			loayoutparam.addRule(RelativeLayout.ALIGN_RIGHT, toggleButton.getId());
			// Overwriting the other edge rule with -1 stops it from naming the toggle, so the
			// thumb is anchored to one edge at a time.
			loayoutparam.addRule(RelativeLayout.ALIGN_LEFT, -1);
		} else {
			loayoutparam.addRule(RelativeLayout.ALIGN_RIGHT, -1);
			loayoutparam.addRule(RelativeLayout.ALIGN_LEFT, toggleButton.getId());
		}
		// Setting the params back is what makes the changed rules take effect.
		imageButton.setLayoutParams(loayoutparam);
		imageButton.setImageResource(i);
		toggleButton.setGravity(gravity);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.controller_settings);
		enableHomeButton("");
		setActionBarTitle(getString(R.string.remoteControleSettings));
		this.listView = (ListView) findViewById(R.id.lv_control_settings);
		this.adapter = new SettingsAdapter(this);
		this.listView.setAdapter(this.adapter);
	}
}
