/*
 * Asks the server for the latest daemon package on a worker thread and passes a valid reply to the
 * owning manager. It builds request parameters from the request's context and sends them through
 * InternetUtil. On any failure it only logs and stops.
 */
package com.cyvolio.tvassistant.tvdmanager;

import com.plugin.common.utils.LogUtil;
import com.plugin.internet.InternetUtil;
import com.plugin.internet.core.NetWorkException;

class ApkUrlFetchTask implements Runnable {
    /**
     * Supplies both the Android context for the parameters and the manager that receives the
     * reply.
     */
    final PackageDownloadRequest request;

    ApkUrlFetchTask(PackageDownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        LogUtil.d("TVDPackageDownloadRequest", "开始获取apk下载地址...");
        TVDRequestParams params = new TVDRequestParams(this.request.context);
        // The newest daemon version the app holds is sent as the TVD version code.
        params.versionCodeTVD = "" + this.request.manager.getNewestVersion();
        params.pkgName = this.request.context.getPackageName();
        // Building the parameter text can throw NetWorkException, which is swallowed here so that
        // a logging failure does not stop the request below.
        try {
            LogUtil.d("[[TVDUpgrade]]", "检查更新流程第一步==>检查线上版本,参数为:" + params.getParams().toString());
        } catch (NetWorkException e) {
        }
        try {
            LogUtil.d("[[TVDUpgrade]]", "检查更新流程第一步==>检查线上版本,当前TVD版本号是: " + this.request.manager.getNewestVersion());
            TVDResponseParams response = InternetUtil.request(this.request.context, params);
            // A null reply, a nonzero rtnCode or a missing data block ends the task without
            // calling the manager.
            if (response == null || response.rtnCode != 0 || response.data == null) {
                StringBuilder append = new StringBuilder().append("检查更新流程第一步==>检查线上版本失败，不再继续进行，响应为不正确：");
                LogUtil.d("[[TVDUpgrade]]", append.append(response == null ? " null response" : " response=" + response.toString()).toString());
                return;
            }
            LogUtil.d("[[TVDUpgrade]]", "检查更新流程第一步==>检查线上版本,线上TVD版本号是: " + response.data.versionCode);
            this.request.manager.handleUpdateResponse(response);
        } catch (NetWorkException e2) {
            LogUtil.d("[[TVDUpgrade]]", new StringBuilder().append("检查更新流程第一步==>检查线上版本失败，不再继续进行，出现网络异常 ").append(e2 == null ? "null" : e2.getMessage()).toString());
        }
    }
}
