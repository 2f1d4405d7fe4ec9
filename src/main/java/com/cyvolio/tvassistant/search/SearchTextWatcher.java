package com.cyvolio.tvassistant.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the matching history under the search box as the user types.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchIndexActivity activity;

	SearchTextWatcher(SearchIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.showSuggestions(activity.searchView, s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
