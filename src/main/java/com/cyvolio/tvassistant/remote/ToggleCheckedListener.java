/*
 * Keeps one of the settings screen's two switches, high speed or lixian, in step with its flag on
 * the activity, and moves its thumb image to match. The same class serves both switches and tells
 * them apart by comparing its own button with activity.highSpeedToggle, so any button other than
 * that one drives lixianEnabled.
 */
package com.cyvolio.tvassistant.remote;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.cyvolio.downloadprovider.androidutil.DensityUtil;
import com.cyvolio.tvassistant.R;

class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RemoteDownloadTaskSettingActivity activity;
    private Context           context;
    private ToggleButton      toggleButton;
    private ImageButton       thumbButton;

    public ToggleCheckedListener(RemoteDownloadTaskSettingActivity activity,
            Context context, ToggleButton tButton, ImageButton progressButton) {
        this.activity = activity;
        this.context = context;
        this.toggleButton = tButton;
        this.thumbButton = progressButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.highSpeedToggle == toggleButton) {
            activity.highSpeedEnabled = isChecked;
        } else {
            activity.lixianEnabled = isChecked;
        }
        // The thumb's layout params are changed in place; addRule replaces the value already held
        // for ALIGN_LEFT and ALIGN_RIGHT, so each branch overwrites what the other one set.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) thumbButton
                .getLayoutParams();
        if (!isChecked) {
            // false
            lp.addRule(RelativeLayout.ALIGN_RIGHT,
                    RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_LEFT, toggleButton.getId());
            thumbButton.setLayoutParams(lp);
            thumbButton.setImageResource(R.drawable.progress_thumb_selector);
            toggleButton.setGravity(Gravity.RIGHT
                    | Gravity.CENTER_VERTICAL);
            // 动画
            TranslateAnimation trans = new TranslateAnimation(DensityUtil.dipToPx(
                    context, 29.0F), 0, 0, 0);
            // The new layout has already moved the thumb, so the animation starts it 29dp to the
            // right of its new place and slides it back over 100 ms; the checked branch starts it
            // 29dp to the left instead.
            trans.setDuration(100);
            thumbButton.startAnimation(trans);
        } else {
            // true
            lp.addRule(RelativeLayout.ALIGN_RIGHT, toggleButton.getId());
            lp.addRule(RelativeLayout.ALIGN_LEFT,
                    RelativeLayout.TRUE);
            thumbButton.setLayoutParams(lp);
            thumbButton
                    .setImageResource(R.drawable.progress_thumb_off_selector);
            // The checked state uses the off drawable and left-aligned text, mirroring the
            // unchecked branch.
            toggleButton.setGravity(Gravity.LEFT
                    | Gravity.CENTER_VERTICAL);
            // 动画
            TranslateAnimation trans = new TranslateAnimation(DensityUtil
                    .dipToPx(context, -29.0F), 0, 0, 0);
            trans.setDuration(100);
            thumbButton.startAnimation(trans);
        }
    }
}
