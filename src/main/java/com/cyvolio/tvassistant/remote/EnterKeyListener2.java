/*
 * Key listener that lets Enter create a task in RemoteCreateTaskActivity. It acts on key release,
 * so one press makes one call.
 */
package com.cyvolio.tvassistant.remote;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener2 implements View.OnKeyListener {
    final RemoteCreateTaskActivity activity;

    EnterKeyListener2(RemoteCreateTaskActivity remoteCreateTaskActivity) {
        activity = remoteCreateTaskActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // Enter creates only while the button is enabled.
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP && activity.createButton.isEnabled())
            activity.createTask();
        // Returning false leaves the event unconsumed, so the view still handles Enter itself.
        return false;
    }
}
