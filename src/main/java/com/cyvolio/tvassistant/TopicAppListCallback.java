/*
 * Receives the topic's first page read from the response cache. If there is an entry and the page
 * still has a handler, it posts TopicAppListRunnable to show the entry on that handler's thread. A
 * page that has been released has a null handler, so late cache reads are dropped.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.CacheEntry;
import com.cyvolio.tvassistant.protocol.LoadCallback;
import com.cyvolio.tvassistant.protocol.TopicListResponse;

//Load cache
class TopicAppListCallback implements LoadCallback<TopicListResponse> {

    TopicDetailPage owner;

    TopicAppListCallback(TopicDetailPage owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(CacheEntry<TopicListResponse> entry) {
        if (entry != null && this.owner.handler != null) {
            this.owner.handler.post(new TopicAppListRunnable(this, entry));
        }
    }
}
