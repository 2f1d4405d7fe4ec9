package com.cyvolio.tvassistant;

import com.cyvolio.downloadprovider.util.NetworkUtil;

/**
 * Posted to refresh the movie list and to update the network status view.
 */
class RefreshMovieListTask implements Runnable {
    final MovieListView movieListView;

    RefreshMovieListTask(MovieListView movieListView) {
        this.movieListView = movieListView;
    }

    @Override
    public void run() {
        // Clearing and reloading is skipped while a load is running, but the network status is
        // refreshed on every run.
        if (!this.movieListView.loading) {
            this.movieListView.movies.clear();
            this.movieListView.loadMovies();
        }
        this.movieListView.statusView.setStatus(NetworkUtil.getNetworkState());
    }
}
