/*
 * Handles messages for a topic page on the Looper of the thread that created it. A message whose
 * what is 1000 triggers loadData; every message is also passed to the base handleMessage.
 */
package com.cyvolio.tvassistant;

import android.os.Handler;
import android.os.Message;

class TopicDetailHandler extends Handler {

    TopicDetailPage owner;

    TopicDetailHandler(TopicDetailPage owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                this.owner.loadData();
                break;
        }
        super.handleMessage(msg);
    }
}
