/*
 * Binds a list of movies to movie_item rows for MovieListFragment. getView reuses a recycled row
 * when one is passed in and finds its child views through ViewCache. It then fills in source, name
 * and poster, and for list type 2 also the update text. Last, it attaches a MovieItemClickListener
 * for that row's movie. The fragment supplies the activity used for inflation and the image loader
 * with its display options.
 */
package com.cyvolio.tvassistant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.tvassistant.common.ViewCache;
import com.cyvolio.tvassistant.protocol.GetMovieListResponse;
import com.cyvolio.tvassistant.protocol.GetMovieListResponse.Movie;

import java.util.List;

class MovieListAdapter extends BaseAdapter {

    /**
     * Only the value 2 changes rendering: it makes each row show the movie's update text.
     */
    int listType;

    List<GetMovieListResponse.Movie> movies;
    final MovieListFragment movieListView;

    /**
     * The list is kept by reference, not copied, so later changes to it show after
     * notifyDataSetChanged.
     */
    public MovieListAdapter(MovieListFragment movieListView, List movies, int listType) {
        this.movieListView = movieListView;
        this.movies = movies;
        this.listType = listType;
    }

    @Override
    public int getCount() {
        return this.movies.size();
    }

    @Override
    public Object getItem(int position) {
        return this.movies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it does not follow a movie when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(this.movieListView.activity).inflate(R.layout.movie_item, viewGroup, false);
        }
        TextView sourceText = (TextView) ViewCache.findCachedView(view, R.id.movie_from);
        TextView updateText = (TextView) ViewCache.findCachedView(view, R.id.movie_update);
        // Rows are recycled, so the update text is hidden first. A row shown
        // earlier for a type-2 list would otherwise keep its old text visible.
        updateText.setVisibility(View.GONE);
        TextView nameText = (TextView) ViewCache.findCachedView(view, R.id.movie_name);
        ImageView posterView = (ImageView) ViewCache.findCachedView(view, R.id.movie_img);
        GetMovieListResponse.Movie movie = this.movies.get(position);
        sourceText.setText(movie.getSource());
        nameText.setText(movie.getVideoName());
        if (this.listType == 2) {
            updateText.setVisibility(View.VISIBLE);
            updateText.setText(movie.getUpdate());
        }
        this.movieListView.imageLoader.displayImage(movie.getPoster(), posterView, this.movieListView.imageOptions);
        // A fresh listener is set on every bind, so a recycled row opens its current movie and not
        // the one it showed before.
        view.setOnClickListener(new MovieItemClickListener(this, movie));
        return view;
    }
}
