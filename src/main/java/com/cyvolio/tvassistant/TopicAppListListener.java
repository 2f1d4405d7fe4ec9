/*
 * Handles the server reply for one topic page. If the page has been released (null handler or
 * activity) the reply is dropped. Otherwise it posts TopicAppListUpdateRunnable to apply the
 * result on the page's handler. Then, under TopicLruCache.LOCK, it keeps the response cache and
 * the usage order of topic IDs in step.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCacheManager;
import com.cyvolio.tvassistant.protocol.ResponseCallback;
import com.cyvolio.tvassistant.protocol.TopicListResponse;

import java.util.ArrayList;

//Load data from Server
class TopicAppListListener implements ResponseCallback {

    TopicDetailPage owner;


    TopicAppListListener(TopicDetailPage owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int rtnCode, final Object obj) {

        // The cast happens before the release check, so a payload of another type throws
        // ClassCastException here; a null payload passes through as null.
        final TopicListResponse response = (TopicListResponse) obj;

        if (this.owner.handler == null || this.owner.topicActivity == null) {
            return;
        }

        // Read before the post, as the page's update moves page on.
        boolean firstPage = this.owner.page == 1;
        this.owner.handler.post(new TopicAppListUpdateRunnable(this, rtnCode, response));

        TopicLruCache tlc = TopicLruCache.getInstance();
        synchronized (TopicLruCache.LOCK) {
            //limit cache size
            if (tlc.isFull()) {
                ArrayList<String> topics = tlc.gertFirstFive();
                for (String topic : topics) {
                    if (tlc.isUsedId(topic)) {
                        // Slots that are used hold topic IDs written by addTopic, so they parse
                        // back into the ints that were used to build the keys.
                        ResponseCacheManager.getInstance(this.owner.topicActivity).removeCached(this.owner.getCacheKey(Integer.parseInt(topic)));
                    }
                }
                tlc.dropOldest();
            }

            //cache a good first page, the one loadData shows from the cache
            if (rtnCode == 0 && firstPage) {
                ResponseCacheManager.getInstance(this.owner.topicActivity).putCached(this.owner.getCacheKey(this.owner.topicId), response);
            }

            //position
            int pos = tlc.indexOfTopic(this.owner.topicId);

            // indexOfTopic returns 200 for an absent topic, so pos < 100 means the topic is
            // present. removeAt moves it to the newest end of the used run; for example
            // "5,9,-1,..." with topic 5 becomes "9,5,-1,...". An absent topic takes the first free
            // slot instead.
            if (pos < 100) {
                tlc.removeAt(pos);
            } else {
                tlc.addTopic(this.owner.topicId);
            }
        }

    }

}
