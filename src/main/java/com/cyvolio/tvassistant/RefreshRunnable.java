package com.cyvolio.tvassistant;

/**
 * Runs on the popup's handler thread and redraws the device rows and the title bar.
 */
class RefreshRunnable implements Runnable {
    final DeviceUpdateListener listener;

    RefreshRunnable(DeviceUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.deviceAdapter.notifyDataSetChanged();
        listener.owner.updateTitle();
    }
}
