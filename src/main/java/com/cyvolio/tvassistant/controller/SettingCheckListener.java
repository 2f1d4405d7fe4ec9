/*
 * Checked-change listener for one settings row. It refreshes the list, reports a statistic for the
 * call setting and saves the new value under settingKey. It then moves and restyles the row's
 * thumb button to the side that matches the state, with a 100 ms slide.
 */
package com.cyvolio.tvassistant.controller;

import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.cyvolio.downloadprovider.androidutil.DensityUtil;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.stat.StatEvents;

public class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {

	private String settingKey;
	private ImageButton imgb_settingToggle;
final ControllerSettingsActivity activity;
	public SettingCheckListener(ControllerSettingsActivity activity, String settingKey,
			ImageButton imgb_settingToggle) {
		this.activity = activity;
		this.settingKey = settingKey;
		this.imgb_settingToggle = imgb_settingToggle;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// The list rebinds on a later layout pass, after writeBoolean below has stored the value,
		// so the row's message text follows the new state.
		activity.adapter.notifyDataSetChanged();

		if (settingKey.equals(activity.getString(R.string.sp_key_controle_call))) {

			StatEvents.reportRemoteSetAuto(activity, isChecked);
		}
		ControllerSettings.writeBoolean(activity, settingKey, isChecked);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgb_settingToggle
				.getLayoutParams();
		// Unchecked anchors the thumb's left edge to the toggle and right-aligns the text. Checked
		// anchors its right edge and left-aligns the text.
		if (!isChecked) {
			params.addRule(RelativeLayout.ALIGN_RIGHT, -1);
			params.addRule(RelativeLayout.ALIGN_LEFT, button.getId());
			imgb_settingToggle.setLayoutParams(params);
			imgb_settingToggle
					.setImageResource(R.drawable.progress_thumb_selector);

			button.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

			// The thumb starts 29 dp right of its new place and slides back to it; in the checked
			// branch it starts 29 dp to the left.
			TranslateAnimation ra = new TranslateAnimation(
					DensityUtil.dip2px(activity, 29.0F), 0, 0, 0);
			ra.setDuration(100);
			imgb_settingToggle.startAnimation(ra);
		} else {
			params.addRule(RelativeLayout.ALIGN_RIGHT, button.getId());
			params.addRule(RelativeLayout.ALIGN_LEFT, -1);
			imgb_settingToggle.setLayoutParams(params);
			imgb_settingToggle
					.setImageResource(R.drawable.progress_thumb_off_selector);

			button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

			TranslateAnimation ra = new TranslateAnimation(
					DensityUtil.dip2px(activity, -29.0F), 0, 0, 0);
			ra.setDuration(100);
			imgb_settingToggle.startAnimation(ra);
		}
	}
}
