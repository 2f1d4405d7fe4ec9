/*
 * Forwards each protocol response to the main activity by posting a MainMessageTask to
 * MainActivity.handler, so onMessageResult runs on that handler's thread.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class MainMessageListener implements ResponseCallback {

    final MainActivity activity;

    MainMessageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int what, Object data) {
        MainActivity.handler.post(new MainMessageTask(this, what, data));
    }
}
