/*
 * Carries the page a search asked for and posts the raw reply to the fragment's handler for
 * SearchResponseRunnable to apply.
 */
package com.cyvolio.tvassistant.search;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class SearchResponseCallback implements ResponseCallback {

    final SearchResultFragment fragment;

    final int page;

    SearchResponseCallback(SearchResultFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResult(int what, Object response) {
        fragment.handler
                .post(new SearchResponseRunnable(this, what, response));
    }
}
