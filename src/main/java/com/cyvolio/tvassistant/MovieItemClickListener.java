/*
 * Opens the video detail screen for one movie's play URL when its row is tapped; MovieListAdapter
 * creates one per row, and the activity is reached through the adapter's fragment.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.protocol.GetMovieListResponse;
import com.cyvolio.tvassistant.protocol.GetMovieListResponse.Movie;
import com.cyvolio.tvassistant.video.VideoDetailActivity;

class MovieItemClickListener implements View.OnClickListener {

    final GetMovieListResponse.Movie movie;

    final MovieListAdapter adapter;

    MovieItemClickListener(MovieListAdapter movieListAdapter, GetMovieListResponse.Movie movie) {
        this.adapter = movieListAdapter;
        this.movie = movie;
    }

    @Override
    public void onClick(View view) {
        MovieListAdapter movieListAdapter = this.adapter;
        VideoDetailActivity.start(movieListAdapter.movieListView.activity, this.movie.getPlayURL());
    }
}
