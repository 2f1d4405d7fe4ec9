package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class RemoteCallbackAdapter implements ResponseCallback {
    final AppManagerPage page;

    RemoteCallbackAdapter(AppManagerPage page) {
        this.page = page;
    }

    @Override
    public void onResult(int errorcode, Object data) {
        // The pin result is handled on messageHandler's thread; data is ignored.
        this.page.messageHandler.post(new PostedCallbackRunnable(this, errorcode));
    }
}
