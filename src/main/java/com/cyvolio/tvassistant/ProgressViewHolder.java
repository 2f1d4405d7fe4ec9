/*
 * Holds the views of one progress row: title, subtitle, percent text, progress bar and icon; the
 * field named adapter holds the page.
 */
package com.cyvolio.tvassistant;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ProgressViewHolder {

	final AppManagerPage adapter;
	TextView titleView;
	TextView subtitleView;
	TextView percentView;
	ProgressBar progressBar;
	public ImageView iconView;
	
	ProgressViewHolder(final AppManagerPage adapter) {
	    this.adapter = adapter;
	}
}
