/*
 * Callback for stopping an app on the box. It keeps the controller and the app, then posts a
 * PackageActionTask carrying only the error code to messageHandler. The response data itself is
 * dropped.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.protocol.ResponseCallback;

class PackageActionCallback implements ResponseCallback
{
    final AppManagerController controller;
    final AppInfo appInfo;

    PackageActionCallback(AppManagerController controller, AppInfo appInfo)
    {
        this.controller = controller;
        this.appInfo = appInfo;
    }

    @Override
    public void onResult(int error, Object data)
    {
        // ensure in the main thread
        PackageActionTask task = new PackageActionTask(this, error);
        controller.messageHandler.post(task);
    }
}
