package com.cyvolio.tvassistant.core.adb;

import com.cyvolio.tvassistant.core.adb.protocol.AdbStream;
import com.cyvolio.tvassistant.core.adb.protocol.StreamListener;

/**
 * Listener for streams on the main connection; each event is posted to the controller handler and
 * dropped when the handler is null.
 */
class DataListener implements StreamListener {
    final AdbConnector controller;


    DataListener(AdbConnector controller) {
        this.controller = controller;
    }


    /**
     * stream start
     *
     * @param stream   current stream object
     * @param response bytes passed with the event
     */
    @Override
    public void onStart(AdbStream stream, byte[] response) {
        // ignore
    }


    /**
     * stream closed
     *
     * @param stream   current stream object
     * @param response bytes passed with the event
     */
    @Override
    public void onFinish(AdbStream stream, byte[] response) {
        if (controller.handler != null) {
            // Posted after the DataReceivedTask of each earlier onData, so on the handler it runs
            // after those chunks are buffered.
            controller.handler.post(new CommandResponder(this, stream));
        }
    }


    /**
     * if target service send any data to the client, this will be invoke
     *
     * @param stream current stream object
     * @param buffer received data
     */
    @Override
    public void onData(AdbStream stream, byte[] buffer) {
        if (controller.handler != null) {
            controller.handler.post(new DataReceivedTask(this, stream, buffer));
        }
    }
}
