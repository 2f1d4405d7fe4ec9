package com.cyvolio.tvassistant;

/**
 * Posted so that the device list opens once the window is attached.
 */
class MainConnectDialogTask implements Runnable {

    final MainActivity activity;

    MainConnectDialogTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showConnectDialog();
    }
}
