/*
 * Holds the views of one app row, looked up once by AppListAdapter and kept as the row's tag for
 * reuse.
 */
package com.cyvolio.tvassistant.search;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
    TextView versionText;

    final SearchResultFragment fragment;

    public AppViewHolder(SearchResultFragment noSearchFragment) {
        super();
        this.fragment = noSearchFragment;
    }

    public ImageView icon;

    public TextView nameText;

    public TextView installButton;

    public TextView verifyStatusText;
}
