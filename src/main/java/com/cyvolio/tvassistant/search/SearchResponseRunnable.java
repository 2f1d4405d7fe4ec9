/*
 * Applies one search reply on the fragment's handler thread, then frees the search lock for the
 * next request.
 */
package com.cyvolio.tvassistant.search;

import com.cyvolio.tvassistant.protocol.SearchAppResponse;

class SearchResponseRunnable implements Runnable {
    final SearchResponseCallback callback;

    final int what;

    final Object response;

    SearchResponseRunnable(SearchResponseCallback callback, int what,
            Object response) {
        this.callback = callback;
        this.what = what;
        this.response = response;
    }

    @Override
    public void run() {
        callback.fragment.handleSearchResult(what,
                (SearchAppResponse) response, callback.page);
        // The release must come after handling; until it runs, search turns away new requests.
        callback.fragment.searchLock.release();
    }
}
