/*
 * Receives socket response broadcasts; for a query-media response it replaces the activity's
 * fileList with the returned media files and redraws the list.
 */
package com.cyvolio.tvassistant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvolio.tvassistant.socket.io.messages.MessageType;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyQueryMedia;
import com.cyvolio.tvassistant.socket.io.messages.data.DataQueryMediaResponse;

class QueryMediaResponseReceiver extends BroadcastReceiver {

    final QueryMediaActivity activity;

    QueryMediaResponseReceiver(QueryMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.cyvolio.socket.responsedata".equals(intent.getAction())) {
            MessageType type = (MessageType) intent.getSerializableExtra("type");
            // Other message types that arrive on the same action are ignored.
            if (type == MessageType.QUERY_MEDIA_RESPONSE) {
                DataQueryMediaResponse data = (DataQueryMediaResponse) intent.getSerializableExtra("data");
                BodyQueryMedia body = data.getBody();

                // Clearing before addAll makes each response replace the list instead of appending
                // to it; notifyDataSetChanged must follow so the adapter sees the new contents.
                activity.fileList.clear();
                activity.fileList.addAll(body.getMediaFiles());

                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
