/*
 * Fills an empty task list from parsed space info on the UI thread, after checking that the info
 * belongs to the logged-in user and has tasks. Space figures are updated only until sub-tasks have
 * loaded.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;

import com.cyvolio.tvassistant.login.LoginManager;

class UpdateListRunnable implements Runnable {
    final LixianResultCallback parent;
    final LixianSpaceInfo info;

    UpdateListRunnable(LixianResultCallback parent, LixianSpaceInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void run() {
        // Runs only while the list is empty, so a second result never appends the tasks again.
        if(parent.activity.tasks.size() == 0) {
            LoginManager.UserInfo user = LoginManager.getInstance().getUserInfo();
            // No user, another user's id, or no tasks leaves the screen as it is.
            if(user == null ||
                    info.userId != user.getUserId() || info.taskList == null || info.taskList.size() <= 0) {
                return;
            }

            //当子任务加载完成后，不要修改剩余空间了
            if(!parent.activity.subtasksLoaded) {
                parent.activity.freeSpace = info.availableSpace;
                parent.activity.totalSpace = info.totalSpace;
                parent.activity.updateSizeTips();
            }
            parent.activity.taskListView.setVisibility(View.VISIBLE);
            parent.activity.tasks.addAll(info.taskList);
            parent.activity.taskAdapter.notifyDataSetChanged();
        }
    }
}
