/*
 * Handles a ContentDirectory Browse reply for ShowDirActivity by turning each container into a
 * folder row and each item into a media row, each posted to the UI thread as a task. Container ids
 * go into containerIds, and item resource URLs go into itemUrls through AddItemTask, so the
 * activity's lists fill in reply order. Status changes post progress tasks, and a non-empty item
 * list sends message 1 to the activity's handler.
 */
package com.cyvolio.testcling;

import java.util.List;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.contentdirectory.callback.Browse;
import org.teleal.cling.support.model.BrowseFlag;
import org.teleal.cling.support.model.DIDLContent;
import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.Item;

class BrowseCallback extends Browse {
    final ShowDirActivity activity;

    BrowseCallback(final ShowDirActivity activity, Service service, String objectID, BrowseFlag flag) {
        super(service, objectID, flag);
        this.activity = activity;
    }

    public void updateStatus(Status status) {
        switch (status) {
            case OK:
                // OK posts the dialog cancel and then runs on into the LOADING case, so it posts
                // LoadingStatusTask as well.
                this.activity.runOnUiThread(new CancelProgressTask(this));
            case LOADING:
                this.activity.runOnUiThread(new LoadingStatusTask(this));
                return;
            default:
                return;
        }
    }

    public void received(ActionInvocation actionInvocation, DIDLContent didlContent) {
        List<Container> containers = didlContent.getContainers();
        for (int i = 0; i < containers.size(); i++) {
            String title = containers.get(i).getTitle();
            // Container ids are added here on the callback thread, while the matching folder rows
            // are added later on the UI thread.
            this.activity.containerIds.add(containers.get(i).getId());
            this.activity.runOnUiThread(new AddFolderTask(this, title));
        }
        this.activity.items = didlContent.getItems();
        if (this.activity.items.size() > 0) {
            this.activity.handler.sendEmptyMessage(1);
        }
        for (int i = 0; i < this.activity.items.size(); i++) {
            Item item = this.activity.items.get(i);
            String title = item.getTitle();
            String value = item.getFirstResource().getValue();
            // File extension of the resource URL, without the query part
            String[] parts = value.split("\\?")[0].split("\\.");
            this.activity.extension = parts[parts.length - 1];
            if (!this.activity.extension.equals("jpeg") && !this.activity.extension.equals("jpg")
                    && !this.activity.extension.equals("png") && !this.activity.extension.equals("mp3")
                    && !this.activity.extension.equals("wmv") && !this.activity.extension.equals("mp4")
                    && !this.activity.extension.equals("3gp") && !this.activity.extension.equals("wtv")) {
                // Any other extension is cleared, so only the eight listed types add a suffix to
                // the title; for example, Clip becomes Clip.mp4.
                this.activity.extension = "";
            }
            if (!this.activity.extension.equals("")) {
                title = title + "." + this.activity.extension;
            }
            this.activity.runOnUiThread(new AddItemTask(this, value, item, title));
        }
    }

    public void failure(ActionInvocation actionInvocation, UpnpResponse upnpResponse, String str) {
    }
}
