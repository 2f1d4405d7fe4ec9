package com.cyvolio.tvassistant.remote;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener2 implements View.OnKeyListener {
    final RemoteCreateTaskActivity activity;

    EnterKeyListener2(RemoteCreateTaskActivity remoteCreateTaskActivity) {
        activity = remoteCreateTaskActivity;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent)
    {
        // Enter creates only while the button is enabled.
        if(i == KeyEvent.KEYCODE_ENTER && keyevent.getAction() == KeyEvent.ACTION_UP && activity.createButton.isEnabled())
            activity.createTask();
        return false;
    }
}
