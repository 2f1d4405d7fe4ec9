/*
 * Caches the site-name TextView of a site header row, so a recycled row can be rebound without
 * another lookup.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

class SiteViewHolder {
	TextView siteNameView;
	final SearchController controller;

	public SiteViewHolder(SearchController controller, View layout) {
		this.controller = controller;
		siteNameView = (TextView) layout.findViewById(R.id.siteName);
	}
}
