/*
 * Swaps the stored view's background between the focused and normal search drawables as the
 * observed view gains or loses focus; the observed view and the restyled view may differ.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;

import com.cyvolio.tvassistant.R;

class SearchPlateFocusListener implements View.OnFocusChangeListener {
	final SearchIndexActivity activity;
	final View view;

	SearchPlateFocusListener(SearchIndexActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_background_onfocus));
		} else {
			view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_background));
		}
	}
}
