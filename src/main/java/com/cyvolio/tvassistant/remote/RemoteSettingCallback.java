/*
 * Receives the device's answers for the download settings screen: the config query, the storage
 * size query, saving the config and renaming the device. Every answer first stops the screen's
 * loading indicator. When a save succeeds and the name in the edit box differs from the stored
 * one, a rename is sent through the screen's remoteCallback; the rename handler then shows the
 * toast and closes the screen.
 */
package com.cyvolio.tvassistant.remote;

import android.view.View;

import com.cyvolio.common.remotecontrol.DeviceConfig;
import com.cyvolio.common.remotecontrol.NamedSize;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.downloadprovider.util.FileSizeFormatter;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.stat.StatEvents;

import java.net.URLDecoder;
import java.net.URLEncoder;

class RemoteSettingCallback extends RemoteCallback {
    final RemoteDownloadTaskSettingActivity activity;
    
    RemoteSettingCallback(RemoteDownloadTaskSettingActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 查询设备设置结果回调
     */
    @Override
    public boolean onResult(int errorCode, String pid,
            int operateType, DeviceConfig config,
            XLRemoteDevice device, Object usrHandle) {
        activity.stopLoading();
        if (errorCode == 0) {
            // The config is stored on the shared current device and on the screen's own device, so
            // both hold the same settings before applyConfig fills in the controls.
            RemoteDeviceHelper.getCurrentDevice().getDeviceInfo().config = config;
            activity.device.getDeviceInfo().config = config;
            activity.applyConfig(config);
        } else {
            // On a failed query, nothing is applied and the screen's settingsWatcher is shown
            // instead.
            activity.settingsWatcher.show();
        }
        return true;
    }

    /**
     * 查询设备路径结果回调
     */
    @Override
    public boolean onResult(int errorCode, String pid, int operateType,
            NamedSize[] namedSize, XLRemoteDevice device, Object usrHandle) {
        activity.stopLoading();
        // Only the first NamedSize is shown; an error or an empty array leaves the message text
        // and its visibility as they were.
        if (errorCode == 0 && namedSize != null && namedSize.length > 0) {
            String size = FileSizeFormatter.formatSize(namedSize[0].size, 1);
            String content = activity.getString(R.string.download_path_msg);
            activity.downloadPathMsgText.setText(String.format(content, size));
            activity.downloadPathMsgText.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * 重命名设备的回调
     */
    @Override
    public boolean onEvent(int errorCode, String pid, int operateType,
            XLRemoteDevice device, Object userHandle) {
        activity.stopLoading();
        if (errorCode == 0) {
            // The screen is finished on both outcomes, so a failed rename still closes it.
            ToastUtil.show(activity.getApplicationContext(), "保存成功");
            // The stat reads activity.deviceName before it is overwritten below, so it records
            // both the old name and the new one.
            StatEvents.reportRenameDlDevice(activity, "" + activity.deviceType, activity.deviceName,
                    device.getDeviceInfo().name);
            // The shared device keeps the URL-decoded name, while deviceName keeps the name
            // as the device returned it.
            RemoteDeviceHelper.getCurrentDevice().getDeviceInfo().name = URLDecoder.decode(device.getDeviceInfo().name);
            activity.deviceName = device.getDeviceInfo().name;
            activity.finish();
        } else {
            ToastUtil.show(activity.getApplicationContext(), "保存失败");
            activity.finish();
        }
        return true;
    }

    /**
     * 保存设备设置的回调
     */
    @Override
    public boolean onEvent(int errorCode, String pid, int operateType,
            DeviceConfig config, XLRemoteDevice device, Object userHandle) {
        activity.stopLoading();
        if (errorCode == 0) {
            RemoteDeviceHelper.getCurrentDevice().getDeviceInfo().config = config;
            String deviceName = activity.deviceNameEdit.getText().toString().trim();
            // A rename is only sent when the trimmed text differs from the stored name, and it is
            // URL-encoded first; this branch then neither toasts nor finishes the screen.
            if (!activity.deviceName.equals(deviceName)) {
                String deviceNameEncoded = URLEncoder.encode(deviceName);
                activity.device.renameDevice(deviceNameEncoded, null, activity.remoteCallback);
            } else {
                ToastUtil.show(activity.getApplicationContext(), "保存成功");
                activity.finish();
            }
        } else {
            // The unsaved path was written into the device's config, URL-encoded, for the request;
            // new tasks read the config's path, so the path it held before is put back.
            activity.device.getDeviceInfo().config.setProperty(DeviceConfig.KEY_DEFAULT_PATH, activity.previousPath);
            ToastUtil.show(activity.getApplicationContext(), "保存失败");
            activity.finish();
        }
        return true;
    }
}
