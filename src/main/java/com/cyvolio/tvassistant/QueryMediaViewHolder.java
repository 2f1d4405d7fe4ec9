/*
 * Holds the name view of one media row, which QueryMediaAdapter reuses through the row's tag.
 */
package com.cyvolio.tvassistant;

import android.widget.TextView;

class QueryMediaViewHolder {

    public TextView name;
    final QueryMediaActivity owner;

    QueryMediaViewHolder(QueryMediaActivity activity) {
        this.owner = activity;
    }

}
