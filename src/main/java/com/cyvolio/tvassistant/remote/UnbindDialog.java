/*
 * Asks the user to confirm unbinding a remote device, naming its type and its quoted name, or "未知"
 * (unknown) when the name is empty. Only the confirm button gets a listener here.
 */
package com.cyvolio.tvassistant.remote;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.ui.TwoButtonDialog;

public class UnbindDialog extends TwoButtonDialog {
    /**
     * Created as a field initializer, so it exists before the constructor hands this dialog to
     * UnbindConfirmListener; it reads activity only when the result arrives.
     */
    RemoteCallback unbindCallback = new UnbindCallback(this);
    Activity activity; 
    
    public UnbindDialog(Activity activity, XLRemoteDevice device) {
        super(activity);
        this.activity = activity;
        setTitle("解除绑定");
        setContent("是否解除以下远程设备的绑定\n" + RemoteDeviceHelper.getDeviceTypeName(device.getDeviceInfo().type) +
                "\"" + (TextUtils.isEmpty(device.getDeviceInfo().name) ? "未知" : device.getDeviceInfo().name) + "\"");
        setLeftButtonText("取消");
        setRightButtonText("确定");
        setRightClickListener(new UnbindConfirmListener(this, activity, device));
    }

}
