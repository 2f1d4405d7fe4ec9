/*
 * Caches one list row's icon, title, brief and check box views, so the adapter can bind a recycled
 * row without repeated lookups.
 */
package com.cyvolio.tvassistant.a;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final AppRecommendDialog dialog;
	TextView titleView;
	public ImageView iconView;
	TextView briefView;
	CheckBox checkBox;

	ViewHolder(AppRecommendDialog appRecommendDialog) {
		dialog = appRecommendDialog;
	}
}
