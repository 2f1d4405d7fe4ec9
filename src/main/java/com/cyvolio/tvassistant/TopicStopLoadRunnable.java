/*
 * Ends the topic list's load-more state when run on the page handler, after onLoadMore finds no
 * more pages.
 */
package com.cyvolio.tvassistant;

class TopicStopLoadRunnable implements Runnable {

    TopicListViewListener owner;

    TopicStopLoadRunnable(TopicListViewListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.listView.stopLoadMore();
    }
}
