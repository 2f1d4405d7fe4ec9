/*
 * Focus listener for the search screen; onFocusChange is empty, so focus changes trigger nothing.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

    final SearchIndexActivity activity;

    SearchFocusListener(SearchIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
    }
}
