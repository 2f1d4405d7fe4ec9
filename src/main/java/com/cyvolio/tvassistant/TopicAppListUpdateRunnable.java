/*
 * Applies a server result on the page's handler thread. onAppListResult updates the list and
 * counters, and stopLoadMore then ends the list's load-more state.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.TopicListResponse;

class TopicAppListUpdateRunnable implements Runnable {

    TopicAppListListener owner;
    int rtnCode;
    TopicListResponse response;

    TopicAppListUpdateRunnable(TopicAppListListener owner, int rtnCode, TopicListResponse response) {
        this.owner = owner;
        this.rtnCode = rtnCode;
        this.response = response;
    }

    @Override
    public void run() {
        this.owner.owner.onAppListResult(this.rtnCode, this.response);
        this.owner.owner.listView.stopLoadMore();
    }
}
