package com.cyvolio.tvassistant.controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
	 * edge. 19 and 21 are Gravity CENTER_VERTICAL with LEFT or RIGHT. Rules 7 and 5 are
	 * ALIGN_RIGHT and ALIGN_LEFT.
	 */
	final void setToggleState(ToggleButton toggleButton, ImageButton imageButton, boolean checked) {
		int i = checked ? R.drawable.progress_thumb_off_selector : R.drawable.progress_thumb_selector;
		int gravity = checked ? 19 : 21;
		toggleButton.setChecked(checked);
		RelativeLayout.LayoutParams loayoutparam = (RelativeLayout.LayoutParams) imageButton.getLayoutParams();
		if (checked) {
			loayoutparam.addRule(7, toggleButton.getId());
			loayoutparam.addRule(5, -1);
		} else {
			loayoutparam.addRule(7, -1);
			loayoutparam.addRule(5, toggleButton.getId());
		}
		// The edited params are set back so that the new rules take effect on the next layout.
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
