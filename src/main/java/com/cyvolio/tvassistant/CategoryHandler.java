/*
 * Handler for the category screen; message 1000 reloads categories from the cache only when none
 * are shown yet. Runnables posted to it run without going through handleMessage.
 */
package com.cyvolio.tvassistant;

import android.os.Handler;
import android.os.Message;

class CategoryHandler extends Handler {
    final CategoryController controller;

    CategoryHandler(CategoryController ctrl) {
        super();
        controller = ctrl;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                if (controller.categories.size() <= 0) {
                    controller.loadCategoriesFromCache();
                }
                break;
        }
    }
}
