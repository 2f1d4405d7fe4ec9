/*
 * Failure dialog for task creation that shows the numeric error code, the text RemoteUtils gives
 * for it, and one acknowledge button.
 */
package com.cyvolio.tvassistant.remote;

import android.app.Activity;

import com.cyvolio.tvassistant.ui.StartTvsDialog;

public class RemoteDownloadDialog extends StartTvsDialog {

	public RemoteDownloadDialog(Activity context, int errorCode) {
		super(context);
		setTitle("创建失败");
		setMessage("创建文件或读写数据失败（" + errorCode + "）\r\n"
				+ RemoteUtils.getCreateTaskErrorText(errorCode));
		setButtonText("知道了");
	}
}
