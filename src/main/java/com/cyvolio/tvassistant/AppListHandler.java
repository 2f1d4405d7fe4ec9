/*
 * Handler bound to the constructing thread's Looper; message code 1000 calls
 * CategoryAppListController.loadAppList, and every message is then passed on to the base Handler.
 */
package com.cyvolio.tvassistant;

import android.os.Handler;
import android.os.Message;

class AppListHandler extends Handler {
    final CategoryAppListController controller;

    AppListHandler(CategoryAppListController ctrl) {
        super();
        controller = ctrl;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                controller.loadAppList();
                break;
        }
        super.handleMessage(msg);
    }
}
