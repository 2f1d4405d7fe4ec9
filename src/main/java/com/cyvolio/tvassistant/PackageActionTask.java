/*
 * Runs on messageHandler after a stop request. On error 0 it refreshes the box app list and, if
 * the favorite-list singleton already exists, records the app as recent.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.BoxAppManager;

class PackageActionTask implements Runnable
{
    final PackageActionCallback callback;
    final int error;

    PackageActionTask(PackageActionCallback callback, int error)
    {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run()
    {
        if (this.error == 0)
        {
            BoxAppManager.getInstance().refresh();

            if (FavoriteAppList.instance != null)
            {
                FavoriteAppList.instance.addRecentApp(callback.appInfo);
            }
        }
    }
}
