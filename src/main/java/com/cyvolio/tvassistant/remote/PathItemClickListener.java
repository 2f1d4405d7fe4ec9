/*
 * Reports a tapped path row to the settings screen as a handler message with what 1 and the row
 * index under "selIndex", then closes the path popup.
 */
package com.cyvolio.tvassistant.remote;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class PathItemClickListener implements View.OnClickListener {
    final DownloadPathAdapter adapter;
    final int position;
    
    PathItemClickListener(DownloadPathAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        Message message = new Message();
        Bundle content = new Bundle();
        content.putInt("selIndex", position);
        message.setData(content);
        message.what = 1;
        // sendMessage only queues the message, so the handler sees the index after this click
        // returns.
        adapter.handler.sendMessage(message);
        adapter.activity.pathPopup.dismiss();
    }
}
