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

/**
 * Adapter for movie rows. Only list type 2 shows each movie's update text.
 */
class MovieListAdapter extends BaseAdapter {

    int listType;

    List<GetMovieListResponse.Movie> movies;
    final MovieListFragment movieListView;

    public MovieListAdapter(MovieListFragment movieListView, List list, int i) {
        this.movieListView = movieListView;
        this.movies = list;
        this.listType = i;
    }

    @Override
    public int getCount() {
        return this.movies.size();
    }

    @Override
    public Object getItem(int i) {
        return this.movies.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes when items shift.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(this.movieListView.activity).inflate(R.layout.movie_item, viewGroup, false);
        }
        TextView textView = (TextView) ViewCache.findCachedView(view, R.id.movie_from);
        TextView textView2 = (TextView) ViewCache.findCachedView(view, R.id.movie_update);
        // Rows are recycled, so the update text is hidden first (8 is View.GONE). A row shown
        // earlier for a type-2 list would otherwise keep its old text visible.
        textView2.setVisibility(8);
        TextView textView3 = (TextView) ViewCache.findCachedView(view, R.id.movie_name);
        ImageView imageView = (ImageView) ViewCache.findCachedView(view, R.id.movie_img);
        GetMovieListResponse.Movie movie = this.movies.get(i);
        textView.setText(movie.getSource());
        textView3.setText(movie.getVideoName());
        if (this.listType == 2) {
            // 0 is View.VISIBLE.
            textView2.setVisibility(0);
            textView2.setText(movie.getUpdate());
        }
        this.movieListView.imageLoader.displayImage(movie.getPoster(), imageView, this.movieListView.imageOptions);
        // A fresh listener on each bind, so a recycled row opens the movie it now shows.
        view.setOnClickListener(new MovieItemClickListener(this, movie));
        return view;
    }
}
