/*
 * Download button of the BT-mode menu. It casts through the device popup when canPlayOnTv holds,
 * warns that no player is available for other movie files, and always closes the menu afterwards.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;

import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.tvassistant.R;

class TaskPlayClickListener implements View.OnClickListener {
    final LixianAdapter adapter;
    final XLLixianTask task;

    TaskPlayClickListener(LixianAdapter adapter, XLLixianTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if(adapter.canPlayOnTv(task)) {
            adapter.popup.setTarget(task);
            adapter.showPopup();
        } else if(MovieFileChecker.isMovieFile(task.getDetailInfo().taskname)) {
            adapter.showAlert(R.string.cannot_play, R.string.cannot_play_no_player_in_device, R.string.roger_that);
        }
        adapter.clearSelection();
    }
}
