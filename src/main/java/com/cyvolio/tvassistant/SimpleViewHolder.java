/*
 * Holds the views of one plain text row with an action text and divider, plus the owning page.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.widget.TextView;

class SimpleViewHolder {

	final AppManagerPage adapter;
	TextView nameView;
	TextView infoView;
	public TextView actionView;
	View divider;
	
	SimpleViewHolder(final AppManagerPage adapter) {
		this.adapter = adapter;
	}
}
