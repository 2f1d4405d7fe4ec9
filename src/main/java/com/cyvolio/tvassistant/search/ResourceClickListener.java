/*
 * Opens the detail screen for the clicked search resource, passing its id and title.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;

import com.cyvolio.tvassistant.protocol.SearchResourceResponse.Resource;

class ResourceClickListener implements View.OnClickListener {
    final ResultListAdapter parent;
    final Resource resource;

    ResourceClickListener(ResultListAdapter parent, Resource resource) {
        this.parent = parent;
        this.resource = resource;
    }

    @Override
    public void onClick(View arg0) {
        // The controller's activity is the context that starts ResourceDetailActivity.
        ResourceDetailActivity.start(parent.controller.activity,
                resource.getResource_id(), resource.getTitle());
    }
}
