/*
 * Handles a tap on one history keyword row: reports the keyword to statistics, submits it as the
 * search query, then closes the history popup if there is one.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;

import com.cyvolio.tvassistant.stat.StatEvents;

class KeywordClickListener implements View.OnClickListener {
	final KeywordsAdapter adapter;
	final int position;

	KeywordClickListener(KeywordsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Row positions run newest first, so position 0 maps to the last array entry; with 5
		// keywords, position 1 reads index 3.
		StatEvents.reportClickSearchHistory(adapter.activity, adapter.activity.historyKeywords[adapter.activity.historyKeywords.length - 1 - position]);
		adapter.activity.searchView.setQuery(adapter.activity.historyKeywords[adapter.activity.historyKeywords.length - 1 - position], true);
		if (adapter.activity.historyPopup != null) {
			adapter.activity.historyPopup.dismiss();
		}
	}
}
