/*
 * Handles the output of an uninstall shell command and parses it into an AppUninstallInfo. The
 * result goes to the manager's handler as a SuccessNotifier or a FailureNotifier. After that, the
 * result request may be sent.
 */
package com.cyvolio.tvassistant.core;

import android.text.TextUtils;

import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.core.httpdprotocol.UninstallResultRequest;

class UninstallCommandCallback extends UninstallCmd {

    final BoxAppManager owner;
    final AppInfo app;
    final UninstallResultRequest request;
    final boolean notifyListeners;

    UninstallCommandCallback(BoxAppManager box, AppInfo app, UninstallResultRequest request, boolean notifyListeners) {
        this.owner = box;
        this.app = app;
        this.request = request;
        this.notifyListeners = notifyListeners;
    }

    @Override
    public void onResult(int errorCode, String cmd, String content) {
        super.onResult(errorCode, cmd, content);

        AppUninstallInfo info = UninstallCmd.parseResult(content);
        // Code -1 from a pm uninstall command starts the uninstall again with useRoot true.
        // Nothing is reported for this attempt.
        if (info.code == -1 && cmd.startsWith("shell:pm uninstall")) {
            owner.startInstall(app, true, true);
        } else {
            if (info.code == 0) {
                owner.handler.post(new SuccessNotifier(this));

                request.success = true;
            } else {
                owner.handler.post(new FailureNotifier(this, info));

                request.success = false;
            }
            // The result request goes out only when startInstall filled in its package name and
            // notifyListeners is set.
            if (!TextUtils.isEmpty(request.packageName) && notifyListeners) {
                RequestDispatcher.getInstance().execute(request);
            }
        }
    }

}
