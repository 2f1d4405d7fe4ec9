/*
 * Sends a TV connection report through NetworkManager. The report holds the phone and TV models,
 * an imei, a log and an md5 value. All values are fixed when the task is built, while the
 * manager's appContext is read when it runs.
 */
package com.cyvolio.tvassistant.core;

import com.plugin.internet.NetworkManager;
import com.plugin.internet.core.NetWorkException;
import com.cyvolio.tvassistant.stat.ReportTVConnectRequest;

class ReportConnectTask implements Runnable {

    final DeviceConnectManager owner;
    final String imei;
    final String phoneModel;
    final String tvModel;
    final String log;
    final String md5;

    ReportConnectTask(DeviceConnectManager man, String imei, String phoneModel, String tvModel,
                      String log, String md5) {
        this.owner = man;
        this.imei = imei;
        this.phoneModel = phoneModel;
        this.tvModel = tvModel;
        this.log = log;
        this.md5 = md5;
    }

    @Override
    public void run() {
        ReportTVConnectRequest request = new ReportTVConnectRequest(owner.appContext);
        request.imei = imei;
        request.phone_model = phoneModel;
        request.tv_model = tvModel;
        request.log = log;
        request.md5 = md5;

        try {
            // A network failure is only printed, and the report is not sent again.
            NetworkManager.execute(owner.appContext, request);
        } catch (NetWorkException e) {
            e.printStackTrace();
        }
    }

}
