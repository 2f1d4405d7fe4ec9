/*
 * Finishes an unbind request started by UnbindConfirmListener. It hides the loading view, then
 * either reports success, posts DeviceListDataChangedEvent on the default EventBus and closes the
 * dialog's activity, or shows a retry message and leaves the screen open.
 */
package com.cyvolio.tvassistant.remote;

import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.event.DeviceListDataChangedEvent;
import com.cyvolio.tvassistant.ui.LoadingManager;

import de.greenrobot.event.EventBus;

class UnbindCallback extends RemoteCallback {
    final UnbindDialog owner;
    
    UnbindCallback(UnbindDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResult(int errorCode, String query, int waitTime,
            XLRemoteDevice device, Object usrHandle) {
        LoadingManager.dismissLoading();
        if (errorCode == 0) {
            ToastUtil.show(owner.activity, "解绑成功");
            EventBus.getDefault().post(new DeviceListDataChangedEvent());
            owner.activity.finish();
            // The return value is true only on success.
            return true;
        } else {
            ToastUtil.show(owner.activity, "解绑失败，请稍后重试");
        }
        return false;
    }

}
