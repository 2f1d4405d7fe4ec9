package com.cyvolio.tvassistant;

import com.cyvolio.downloadprovider.util.TimeUtil;

/**
 * Posted to refresh the movie list and to close the pull header.
 */
class RefreshMovieListTask implements Runnable {
    final MovieListFragment movieListView;

    RefreshMovieListTask(MovieListFragment movieListView) {
        this.movieListView = movieListView;
    }

    @Override
    public void run() {
        // Clearing and reloading is skipped while a load is running, but the header completes on
        // every run, so the pull indicator never hangs.
        if (!this.movieListView.loading) {
            this.movieListView.movieItems.clear();
            this.movieListView.loadMovies();
        }
        this.movieListView.refreshView.onHeaderComplete(TimeUtil.getCurrentTimeText());
    }
}
