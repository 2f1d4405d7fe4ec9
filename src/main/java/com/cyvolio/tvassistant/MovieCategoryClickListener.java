/*
 * Opens VideoListActivity for one category when its "more" view is clicked. It passes the owning
 * fragment's activity together with the video type and category name captured when the listener
 * was built.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.video.VideoListActivity;

class MovieCategoryClickListener implements View.OnClickListener {

    MovieListFragment owner;
    int videoType;
    String categoryName;

    MovieCategoryClickListener(MovieListFragment owner, int videoType, String categoryName) {
        this.owner = owner;
        this.videoType = videoType;
        this.categoryName = categoryName;
    }

    @Override
    public void onClick(View v) {
        VideoListActivity.start(this.owner.mainActivity, this.videoType, this.categoryName);

    }
}
