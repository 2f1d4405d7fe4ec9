/*
 * Lists the activity's history keywords in reverse array order, so the most recently added keyword
 * comes first. A null keyword array shows as an empty list.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

class KeywordsAdapter extends BaseAdapter {
	final SearchIndexActivity activity;

	KeywordsAdapter(SearchIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.historyKeywords == null ? 0 : activity.historyKeywords.length;
	}

	@Override
	public Object getItem(int pos) {
		return activity.historyKeywords[pos];
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing the given view; its click
		// listener keeps the row position and applies the same reversed index.
		view = activity.getLayoutInflater().inflate(R.layout.search_keywords_item, null);
		((TextView) view.findViewById(R.id.search_word)).setText(activity.historyKeywords[activity.historyKeywords.length - 1 - position]);
		view.setOnClickListener(new KeywordClickListener(this, position));
		return view;
	}
}
