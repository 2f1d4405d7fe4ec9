/*
 * Shows the cached first page only while the page's app list is still empty, so it never adds to
 * or replaces a list the server reply has already filled. A non-empty cached list is appended, and
 * the header texts and icon are set. It then notifies the adapter, turns on pull-load and updates
 * the empty view. The page counter is not touched, so when page 1 later arrives from the server
 * onAppListResult clears these entries first.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.CacheEntry;
import com.cyvolio.tvassistant.protocol.TopicListResponse;

class TopicAppListRunnable implements Runnable {

    TopicAppListCallback owner;
    CacheEntry response;

    TopicAppListRunnable(TopicAppListCallback owner, CacheEntry response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        if (this.owner.owner.appList.size() == 0) {
            // The raw CacheEntry is cast to the type that loadData asked the cache for.
            TopicListResponse topicResponse = (TopicListResponse) this.response.getResponse();
            if (topicResponse.appList != null && topicResponse.appList.size() > 0) {
                this.owner.owner.appList.addAll(topicResponse.appList);
                this.owner.owner.msgText.setText(topicResponse.topicDesc);
                this.owner.owner.titleText.setText(topicResponse.topicName);
                this.owner.owner.imageLoader.displayImage(topicResponse.topicIcon, this.owner.owner.topicImage, this.owner.owner.imageOptions);
                this.owner.owner.adapter.notifyDataSetChanged();
                this.owner.owner.listView.setPullLoadEnable(true);
                this.owner.owner.updateEmptyView();
            }
        }
    }
}
