package com.cyvolio.tvassistant.core.adb;

import com.cyvolio.tvassistant.core.adb.protocol.AdbKeyPair;

import java.io.IOException;

/**
 * Loads the app's ADB key from its files folder, making it on first use, before any connect runs.
 */
class KeyLoadTask implements Runnable {
    final AdbConnector controller;

    KeyLoadTask(AdbConnector controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            controller.keyPair = AdbKeyPair.loadOrCreate(controller.context.getFilesDir());
        } catch (IOException e) {
            AdbConnector.log("adb key: " + e.getMessage());
        }
    }
}
