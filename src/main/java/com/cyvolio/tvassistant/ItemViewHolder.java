/*
 * Holds the views of one app list row plus the owning page; the view fields are not set here but
 * by the code that builds the row.
 */
package com.cyvolio.tvassistant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    final AppManagerPage page;
    TextView actionView;
    View convertView;
    public ImageView iconView;
    TextView nameView;
    TextView sizeView;
    TextView speedView;
    TextView statusView;
    TextView timeView;

    ItemViewHolder(final AppManagerPage page) {
        this.page = page;
    }
}
