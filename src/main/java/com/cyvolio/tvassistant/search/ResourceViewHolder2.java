/*
 * Caches the views of one resource row, found once in the inflated resource layout, so the adapter
 * can rebind a recycled row without looking them up again.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

class ResourceViewHolder2 {
	final SearchController controller;

	public TextView nameView;
	public TextView downloadView;
	public View operateLayout;
	public View separatorView;
	public TextView moreView;
	public TextView playView;
	public ImageView imageView;
	TextView sizeView;

	public ResourceViewHolder2(SearchController controller, View layout) {
		this.controller = controller;
		nameView = (TextView) layout.findViewById(R.id.resName);
		imageView = (ImageView) layout.findViewById(R.id.resImage);
		sizeView = (TextView) layout.findViewById(R.id.resSize);
		playView = (TextView) layout.findViewById(R.id.play);
		// The separator is found and cast as a TextView but kept as a plain View, since the
		// adapter only changes its visibility.
		separatorView = (TextView) layout.findViewById(R.id.seperator);
		operateLayout = layout.findViewById(R.id.ly_operate);
		downloadView = (TextView) layout.findViewById(R.id.download);
		moreView = (TextView) layout.findViewById(R.id.more);
	}
}
