/*
 * Caches the views of one app list row; AppListBase.createHolder fills them once, and the adapter
 * reuses the holder through the row's tag.
 */
package com.cyvolio.tvassistant;

import android.widget.ImageView;
import android.widget.TextView;

class AppItemViewHolder {

    TextView appName;
    public ImageView icon;
    TextView downloadCount;
    TextView size;
    TextView description;
    public TextView installButton;
    TextView verifyStatus;
    final AppListBase owner;

    AppItemViewHolder(AppListBase owner) {
        this.owner = owner;
    }

}
