/*
 * Builds a movie section inside rootView with one inflated block per category. Each block holds
 * the category name, a "more" link to that category's list and a grid of its movies. initViews
 * sets up image loading and pull-to-refresh and then calls loadMovies, which submits a
 * VideoRecommendRequest through RequestDispatcher. The reply comes back through MovieListCallback.
 * onMoviesResult then posts MovieListRunnable to messageHandler, which appends the categories to
 * movieItems and calls rebuildCategoryViews.
 */
package com.cyvolio.tvassistant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.downloadprovider.util.TimeUtil;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.ViewCache;
import com.cyvolio.tvassistant.protocol.GetMovieListResponse.Movie;
import com.cyvolio.tvassistant.protocol.GetMovieListResponse.MovieItem;
import com.cyvolio.tvassistant.protocol.VideoRecommendRequest;
import com.cyvolio.tvassistant.ui.OnHeaderRefreshListener;
import com.cyvolio.tvassistant.ui.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MovieListFragment extends AppInstallPresenter implements OnHeaderRefreshListener {


    private LinearLayout contentLayout;
    private ScrollView scrollView;
    PullToRefreshView refreshView;
    /**
     * Categories from every successful reply are appended here, and the views are always rebuilt
     * from the whole list.
     */
    List<MovieItem> movieItems = new ArrayList<>();
    //ImageLoader
    ImageLoader imageLoader;
    DisplayImageOptions imageOptions;

    MainActivity mainActivity;
    View rootView;

    /**
     * True from loadMovies until MovieListCallback runs, whether or not the reply succeeded.
     */
    boolean loading;

    /**
     * Observers are registered before initViews starts the first load.
     */
    public MovieListFragment(MainActivity activity, View rootView) {
        super(activity);
        this.mainActivity = activity;
        this.rootView = rootView;
        this.registerListeners();
        this.initViews();
    }


    private void initViews() {

        //初始化imageLoader
        imageLoader = ImageLoader.getInstance();
        // Images that are still loading and images that fail both show movie_default; loaded
        // images are cached in memory and on disc.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.movie_default)
                .showImageOnFail(R.drawable.movie_default)
                .cacheInMemory().cacheOnDisc().build();

        this.scrollView = (ScrollView) this.rootView.findViewById(R.id.video_main_scrollview);
        this.contentLayout = (LinearLayout) this.rootView.findViewById(R.id.video_main_layout);

        //设置正在刷新提示
        this.refreshView = (PullToRefreshView) this.rootView.findViewById(R.id.video_main_pullToRefreshView);
        //设置拉动监听
        this.refreshView.setOnHeaderRefreshListener(this);
        //设置拉动模式
        this.refreshView.setMode(PullToRefreshView.Mode.HEADER);
        // 设置上次刷新时间
        refreshView.setLastUpdated(TimeUtil.getCurrentTimeText());

        // Runs last, after the scroll view, layout and refresh view have been looked up.
        loadMovies();
    }

    void onMoviesResult(int rtnCode, Object obj) {
        // Called from the request callback; posting hands the work to messageHandler instead of
        // touching views on the callback's thread.
        messageHandler.post(new MovieListRunnable(this, rtnCode, obj));
    }

    void rebuildCategoryViews() {
        // Clearing first means the layout holds exactly one block per entry in movieItems.
        this.contentLayout.removeAllViews();
        for (MovieItem movieItem : movieItems) {
            View view = this.buildCategoryView(movieItem);
            ViewGroup parent = (ViewGroup) view.getParent();
            // addView throws IllegalStateException for a child that already has a parent, so any
            // parent is detached first.
            if (parent != null) {
                parent.removeView(view);
            }
            this.contentLayout.addView(view);
        }
    }

    final void loadMovies() {
        this.loading = true;
        VideoRecommendRequest req = new VideoRecommendRequest();
        req.callback = new MovieListCallback(this);
        RequestDispatcher.getInstance().submit(req);
    }

    public View buildCategoryView(MovieItem movieItem) {

        View convertView = LayoutInflater.from(mainActivity).inflate(
                R.layout.movie_main_item, null);

        ((TextView) ViewCache.findCachedView(convertView, R.id.category_name)).setText(movieItem.getVideoCategory());
        TextView more = (TextView) ViewCache.findCachedView(convertView, R.id.more);
        int videoType = movieItem.getVideoType();
        String videoCateGory = movieItem.getVideoCategory();
        more.setOnClickListener(new MovieCategoryClickListener(this, videoType, videoCateGory));

        GridView contentView = (GridView) ViewCache.findCachedView(convertView, R.id.category_movie_content);
        contentView.setFocusable(false);
        List<Movie> movieList = movieItem.getVideoList();
        if (movieList != null) {
            MovieListAdapter adapter;
            // Reuses an adapter stored in the grid's tag, or else creates one for this item's
            // movies and type and stores it there. With a null movie list the grid gets no adapter
            // at all.
            if (contentView.getTag() == null) {
                adapter = new MovieListAdapter(this, movieList, movieItem.getVideoType());
                contentView.setTag(adapter);

            } else {
                adapter = (MovieListAdapter) contentView.getTag();
            }

            contentView.setAdapter(adapter);
        }

        return convertView;
    }

    /**
     * Both refresh hooks come from the superclass; this fragment does nothing when they are
     * called.
     */
    @Override
    public void refreshUi() {

    }

    @Override
    public void refreshList() {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Waits 1000 ms before running RefreshMovieListTask for this fragment.
        refreshView.postDelayed(new RefreshMovieListTask(this), 1000);
    }

}
