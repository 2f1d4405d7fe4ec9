package com.cyvolio.tvassistant.lixian;

import android.view.View;

import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.tvassistant.R;

/**
 * The menu button of a task row: BT tasks and tasks the row plays on the TV go to a download box
 * through the device popup; a movie that cannot be played gets the alert.
 */
class RemoteDownloadClickListener implements View.OnClickListener {
    final LixianAdapter adapter;
    final XLLixianTask task;

    RemoteDownloadClickListener(LixianAdapter adapter, XLLixianTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (task.isBtTask() || adapter.canPlayOnTv(task)) {
            adapter.popup.setTarget(task);
            adapter.showPopup();
        } else {
            adapter.showAlert(R.string.cannot_play, R.string.cannot_play_no_player_in_device, R.string.roger_that);
        }
        adapter.clearSelection();
    }
}
