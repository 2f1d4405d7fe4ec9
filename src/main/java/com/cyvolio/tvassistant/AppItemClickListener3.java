/*
 * Install button handler for the app details screen. It runs the inherited install click behaviour
 * first and then hides the details controller's open button.
 */
package com.cyvolio.tvassistant;

import android.content.Context;
import android.view.View;

import com.cyvolio.tvassistant.protocol.GetAppListResponse.AppInfo;

class AppItemClickListener3 extends InstallButtonClickListener
{
    final AppDetailsController detailsController;

    AppItemClickListener3(AppDetailsController owner,  Context ctx,  AppInfo remoteApp)
    {
        super(owner, ctx, remoteApp);
        this.detailsController = owner;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        this.detailsController.openButton.setVisibility(View.GONE);
    }
}
