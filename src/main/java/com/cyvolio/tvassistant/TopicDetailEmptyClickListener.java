/*
 * Tapping the empty view retries by calling loadData for the current page.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class TopicDetailEmptyClickListener implements View.OnClickListener {

    TopicDetailPage owner;

    TopicDetailEmptyClickListener(TopicDetailPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.loadData();
    }
}
