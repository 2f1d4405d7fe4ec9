/*
 * Handles a download click on a search-result resource. Users who are not logged in are sent to
 * the login screen; for everyone else, the resource's first file URL and size are handed to the
 * controller's shared PlayManager.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;

import com.cyvolio.tvassistant.core.install.PlayManager;
import com.cyvolio.tvassistant.core.install.TaskInfo;
import com.cyvolio.tvassistant.login.LoginActivity;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.protocol.SearchResourceResponse.Resource;

class DownloadClickListener implements View.OnClickListener {
    final ResultListAdapter parent;

    final Resource resource;

    DownloadClickListener(ResultListAdapter parent, Resource resource) {
        this.parent = parent;
        this.resource = resource;
    }

    @Override
    public void onClick(View arg0) {
        if (LoginManager.getInstance().getUser() == null) {
            LoginActivity.start(parent.controller.activity);
        } else {
            // The PlayManager is created lazily and kept on the controller, so later clicks reuse
            // the same instance.
            if (null == parent.controller.task) {
                parent.controller.task = new PlayManager(
                        parent.controller.activity, parent.controller.rootView,
                        parent.controller.context);
            }
            // Only the first entry of getFileurls is used, so that list must hold at least one
            // URL.
            TaskInfo info = new TaskInfo(2,
                    resource.getFileurls().get(0), resource.getFile_size());
            parent.controller.task.setPlayInfo(info);
        }
    }
}
