/*
 * Receives the movie list reply. It clears the fragment's loading flag first, then hands the code
 * and payload to onMoviesResult.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class MovieListCallback implements ResponseCallback {

    MovieListFragment owner;

    MovieListCallback(MovieListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int rtnCode, Object obj) {
        this.owner.loading = false;
        this.owner.onMoviesResult(rtnCode, obj);
    }


}
