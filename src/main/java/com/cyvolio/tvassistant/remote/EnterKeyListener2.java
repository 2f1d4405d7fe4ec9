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
        // 66 is KEYCODE_ENTER and 1 is ACTION_UP; Enter creates only while the button is enabled.
        if(i == 66 && keyevent.getAction() == 1 && activity.createButton.isEnabled())
            activity.createTask();
        return false;
    }
}
