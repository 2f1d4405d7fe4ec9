/*
 * Applies a movie list reply on the handler's thread. Only a zero code with a non-null response is
 * used; it is cast to GetMovieListResponse. A non-null item list is appended to the fragment's
 * items and the category views are rebuilt. Any other reply leaves the screen unchanged.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.GetMovieListResponse;
import com.cyvolio.tvassistant.protocol.GetMovieListResponse.MovieItem;

import java.util.List;

class MovieListRunnable implements Runnable {

    int rtnCode;
    MovieListFragment owner;
    Object response;

    MovieListRunnable(MovieListFragment owner, int rtnCode, Object response) {
        this.owner = owner;
        this.rtnCode = rtnCode;
        this.response = response;
    }

    @Override
    public void run() {
        if (this.rtnCode == 0 && this.response != null) {
            GetMovieListResponse gmlrp = (GetMovieListResponse) this.response;
            List<MovieItem> itemList = gmlrp.getMovieItem();
            if (itemList != null) {
                this.owner.movieItems.addAll(itemList);
                this.owner.rebuildCategoryViews();
            }

        }
    }
}
