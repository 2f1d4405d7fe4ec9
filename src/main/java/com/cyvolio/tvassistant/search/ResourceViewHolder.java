/*
 * Looks up one resource row's views once at creation and keeps them so ResourceListAdapter can
 * rebind recycled rows. The image starts with the app icon until the poster loads.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

class ResourceViewHolder {
    public TextView nameText;

    public ImageView imageView;

    TextView sizeText;

    public TextView playButton;

    public View separator;

    public TextView downloadButton;

    public TextView moreButton;

    public View operateLayout;

    final ResourceDetailActivity activity;

    /**
     * convertView must be a freshly inflated search_resource_item row; a missing id leaves a null
     * field that the adapter dereferences later.
     */
    public ResourceViewHolder(ResourceDetailActivity activity, View convertView) {
        this.activity = activity;

        nameText = (TextView) convertView
                .findViewById(R.id.resName);
        imageView = (ImageView) convertView
                .findViewById(R.id.resImage);
        imageView.setImageResource(R.drawable.icon);
        sizeText = (TextView) convertView
                .findViewById(R.id.resSize);
        playButton = (TextView) convertView
                .findViewById(R.id.play);
        // The separator id must resolve to a TextView, or this cast throws ClassCastException even
        // though the field is typed as View.
        separator = (TextView) convertView
                .findViewById(R.id.seperator);
        operateLayout = convertView.findViewById(R.id.ly_operate);
        downloadButton = (TextView) convertView
                .findViewById(R.id.download);
        moreButton = (TextView) convertView
                .findViewById(R.id.more);
    }
}
