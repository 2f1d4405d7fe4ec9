/*
 * Each click builds and shows a new share-reward dialog tagged with the home-video source type.
 * The controller's context must be an Activity for the cast.
 */
package com.cyvolio.tvassistant;

import android.app.Activity;
import android.view.View;

import com.cyvolio.tvassistant.event.OnGetRewardEvent.ShareRewardFromType;
import com.cyvolio.tvassistant.reward.ShareRewardDialog;

//显示分享奖励dialog
class ShareRewardDialogClickListener implements View.OnClickListener {
	final RemoteDeviceListView controller;
    ShareRewardDialogClickListener(RemoteDeviceListView controller) {
        this.controller = controller;
    }
	@Override
	public void onClick(View v) {
		ShareRewardDialog shareRewardDialog = new ShareRewardDialog(
				(Activity)controller.context,
				ShareRewardFromType.ShareRewardFromType_home_video);
		shareRewardDialog.show();
	}
}
