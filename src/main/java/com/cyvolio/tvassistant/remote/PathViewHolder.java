/*
 * Caches a path row's TextView in the row's tag so recycled rows skip findViewById.
 */
package com.cyvolio.tvassistant.remote;

import android.widget.TextView;

class PathViewHolder {
    TextView text;
    final RemoteDownloadTaskSettingActivity activity;
    
    PathViewHolder(RemoteDownloadTaskSettingActivity activity) {
        this.activity = activity;
    }
}
