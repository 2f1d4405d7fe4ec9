/*
 * Parses a cached space response into LixianSpaceInfo and hands it to UpdateListRunnable on the UI
 * thread. A null entry, response or parse result is dropped without any feedback.
 */
package com.cyvolio.tvassistant.lixian;

import com.cyvolio.tvassistant.protocol.CacheEntry;
import com.cyvolio.tvassistant.protocol.LoadCallback;

class LixianResultCallback implements LoadCallback<String> {
    final LixianActivity activity;

    LixianResultCallback(LixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CacheEntry<String> entry) {
        if(entry != null) {
            String json = entry.getResponse();
            if(json != null) {
                LixianSpaceInfo info = LixianSpaceInfo.spaceFromJson(json);
                if(info != null) {
                    // Only the posted runnable touches views.
                    activity.runOnUiThread(new UpdateListRunnable(this, info));
                }
            }
        }
    }
}
