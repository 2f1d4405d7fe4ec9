/*
 * Feeds the directory screen's list from ShowDirActivity.entries and uses the row position as the
 * id. Each row reuses its view, looks up the icon and text views through ViewCache, and picks an
 * icon by entry kind: a fixed folder icon for null items, and class-based icons or an ImageLoader
 * thumbnail otherwise. The title always comes from the entry.
 */
package com.cyvolio.testcling;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.ViewCache;

import org.teleal.cling.support.model.item.ImageItem;
import org.teleal.cling.support.model.item.Movie;
import org.teleal.cling.support.model.item.MusicTrack;
import org.teleal.cling.support.model.item.Photo;
import org.teleal.cling.support.model.item.VideoItem;

class BrowseItemAdapter extends BaseAdapter {
    final ShowDirActivity activity;

    BrowseItemAdapter(final ShowDirActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return this.activity.entries.size();
    }

    public Object getItem(int i) {
        return this.activity.entries.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; otherwise the old view
            // is reused and refilled below.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.show_dir_item1, viewGroup, false);
        }
        ImageView imageView = (ImageView) ViewCache.findCachedView(convertView, R.id.folder_iamge);
        TextView textView = (TextView) ViewCache.findCachedView(convertView, R.id.item_cotent);
        BrowseEntry item = this.activity.entries.get(i);
        if (item.item == null) {
            imageView.setImageResource(R.drawable.lixian_bt_icon);
        } else if (Photo.CLASS.equals(item.item) || ImageItem.CLASS.equals(item.item)) {
            // Images load from itemUrls at the position among non-folder entries through
            // ImageLoader, with the activity's display options.
            int urlIndex = 0;
            // This counts the item rows before position i because itemUrls skips folders; for
            // example, entries folder, folder, item, item at i = 3 give index 1, which is the
            // second URL.
            for (int j = 0; j < i; j++) {
                if (this.activity.entries.get(j).item != null) {
                    urlIndex++;
                }
            }
            String path = (String) this.activity.itemUrls.get(urlIndex);
            ImageLoader.getInstance().displayImage(path, imageView, this.activity.displayOptions);
        } else if (MusicTrack.CLASS.equals(item.item)) {
            imageView.setImageResource(R.drawable.ic_music);
        } else if (Movie.CLASS.equals(item.item) || VideoItem.CLASS.equals(item.item)) {
            imageView.setImageResource(R.drawable.lixian_movie_icon);
        }
        textView.setText(item.title);
        return convertView;
    }
}
