/*
 * Reads the login state from LoginManager and the device popup from the adapter's controller.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;

import com.cyvolio.tvassistant.login.LoginActivity;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.protocol.SearchResourceResponse.Resource;

/**
 * Selects a resource for a logged-in user and then opens the download-device popup.
 */
class ResourceSelectListener implements View.OnClickListener {
    final ResultListAdapter parent;

    final Resource resource;

    ResourceSelectListener(ResultListAdapter parent, Resource resource) {
        this.parent = parent;
        this.resource = resource;
    }

    @Override
    public void onClick(View arg0) {
        if (LoginManager.getInstance().getUser() == null) {
            // Without a logged-in user, the login screen opens and no resource is selected.
            LoginActivity.start(parent.controller.activity);
        } else {

            // The target is set before showPopup so the popup acts on this resource, not on the
            // one clicked before.
            parent.controller.popup.setTarget(resource);
            parent.controller.showPopup();
        }

    }
}
