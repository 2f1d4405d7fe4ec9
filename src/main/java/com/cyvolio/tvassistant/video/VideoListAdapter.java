/*
 * Adapter that renders activity.videos as movie_item rows. It reads the list straight from the
 * activity, so clearing or appending there plus notifyDataSetChanged is all a refresh needs. Each
 * row shows name, source and a poster loaded with activity.imageOptions, plus the update text when
 * videoType is 2. Each row also gets a fresh click listener for its video.
 */
package com.cyvolio.tvassistant.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.ViewCache;
import com.cyvolio.tvassistant.protocol.GetCategoryVideoListResponse.Video;

class VideoListAdapter extends BaseAdapter {

	final VideoListActivity activity;
	
	VideoListAdapter(VideoListActivity activity){
		this.activity = activity;
	}
	
    @Override
    public int getCount() {
        return activity.videos.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids shift whenever the list is cleared or reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every field it shows is set again below, so no stale
        // data carries over.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.movie_item, parent, false);
        }
        TextView nameTextView = (TextView) ViewCache.findCachedView(convertView, R.id.movie_name);
        TextView fromTextView = (TextView) ViewCache.findCachedView(convertView, R.id.movie_from);

        ImageView imgImageView = (ImageView) ViewCache.findCachedView(convertView, R.id.movie_img);
        TextView updateText = (TextView) ViewCache.findCachedView(convertView, R.id.movie_update);
        // Hidden on every bind so a recycled row does not keep the update text; it is shown again
        // only for videoType 2.
        updateText.setVisibility(View.GONE);
        Video video = activity.videos.get(position);
        nameTextView.setText(video.getVideoName());
        fromTextView.setText(video.getSource());
        if (activity.videoType == 2) {
            updateText.setVisibility(View.VISIBLE);
            updateText.setText(video.getUpdate());
        }

        ImageLoader.getInstance().displayImage(video.getPoster(), imgImageView, activity.imageOptions);

        // Replaced on each bind, so a recycled row always opens the video now at its position.
        convertView.setOnClickListener(new VideoItemClickListener(this, video));

        return convertView;
    }
}
