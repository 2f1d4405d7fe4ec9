/*
 * Background thread that fetches the favorite-app list singleton and stores it in the given
 * controller's appCenter field.
 */
package com.cyvolio.tvassistant;

class AppCenterLoadThread extends Thread
{
    final AppManagerController controller;

    AppCenterLoadThread(AppManagerController controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller.appCenter = FavoriteAppList.getInstance();
    }
}
