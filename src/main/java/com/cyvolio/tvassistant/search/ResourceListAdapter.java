/*
 * Adapts the detail activity's videos list to rows, reusing each row's ResourceViewHolder from its
 * tag. Every row shows the same poster taken from detailResponse, so that field must be set
 * whenever videos is non-empty. The play button and its separator appear only when SettingsManager
 * reports isAvailable, and the download button always leads to the device popup.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.downloadprovider.util.FileSizeFormatter;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.protocol.SearchResDetailResponse.VideoInfo;

public class ResourceListAdapter extends BaseAdapter {

    final ResourceDetailActivity activity;

    public ResourceListAdapter(ResourceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads the activity's list live; videos must be non-null before the list first draws.
        return activity.videos.size();
    }

    @Override
    public Object getItem(int arg0) {
        return activity.videos.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ResourceViewHolder holder = null;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.search_resource_item, null);
            holder = new ResourceViewHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ResourceViewHolder) convertView.getTag();
        }

        VideoInfo video = activity.videos.get(position);
        // Both loading and failure show the movie placeholder, and the image is cached in memory
        // and on disc.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.lixian_movie_icon)
                .showImageOnFail(R.drawable.lixian_movie_icon).cacheInMemory()
                .cacheOnDisc().build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(activity.detailResponse.getInfo_poster(),
                holder.imageView, options);

        holder.nameText.setText(video.getTitle());
        holder.sizeText
                .setText(FileSizeFormatter.formatSize(video.getFile_size(), 1));
        // The more button is hidden on every row.
        holder.moreButton.setVisibility(View.GONE);
        if (SettingsManager.getInstance().isAvailable()) {
            holder.separator.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.VISIBLE);
            holder.playButton.setOnClickListener(new PlayClickListener(this,
                    video));
        } else {
            // When hidden, the play button keeps any listener from an earlier binding, but a view
            // set to GONE receives no clicks.
            holder.separator.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
        }

        holder.downloadButton.setOnClickListener(new DownloadVideoClickListener(
                this, video));
        return convertView;
    }
}
