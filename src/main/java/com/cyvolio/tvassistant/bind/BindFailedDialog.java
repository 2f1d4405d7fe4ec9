/*
 * A failure dialog whose message is the helper's text for the code, a line break, then a label and
 * the raw code.
 */
package com.cyvolio.tvassistant.bind;

import android.app.Activity;

import com.cyvolio.tvassistant.ui.StartTvsDialog;

public class BindFailedDialog extends StartTvsDialog {
    public BindFailedDialog(Activity activity,
                            int errorCode) {
        super(activity);
        this.setDialogTitle("绑定失败");
        this.setDialogMessage(BindErrorHelper.getErrorMessage(errorCode) + "\r\n错误码：" + errorCode);
        this.setConfirmText("知道了");
    }
}
