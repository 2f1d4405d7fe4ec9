/*
 * Click handler that flips a settings row's ToggleButton, which in turn fires that button's
 * checked-change listener and saves the setting.
 */
package com.cyvolio.tvassistant.controller;

import android.view.View;
import android.widget.ToggleButton;

class ToggleClickListener implements View.OnClickListener {
	final ControllerSettingsActivity activity;
	ToggleButton toggle;

	public ToggleClickListener(ControllerSettingsActivity activity, ToggleButton toggle) {
		this.activity = activity;
		this.toggle = toggle;
	}

	@Override
	public void onClick(View v) {

		toggle.toggle();
	}
}
