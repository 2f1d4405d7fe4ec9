/*
 * Tapping the no-result image repeats the search for the stored keyword at the fragment's current
 * page.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;

class RetrySearchClickListener implements View.OnClickListener {

    final SearchResultFragment fragment;

    RetrySearchClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.search(fragment.keyword, 1);
    }
}
