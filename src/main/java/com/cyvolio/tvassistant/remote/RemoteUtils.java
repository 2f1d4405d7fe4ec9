/*
 * Gathers static helpers for the remote download feature: text for task states, device states and
 * error codes, the default save path, a device URL, the login report to RemoteControl, and task
 * creation. resolveRemoteFile lets the device resolve a source first and then reaches
 * createNormalTask through FileResolveCallback. createNormalTask and createBtTask both save into
 * getDefaultSavePath, and both return without calling the callback when the source or the device
 * is null.
 */
package com.cyvolio.tvassistant.remote;

import android.content.Context;
import android.text.TextUtils;

import com.cyvolio.common.remotecontrol.CreateTaskItem;
import com.cyvolio.common.remotecontrol.DeviceConfig;
import com.cyvolio.common.remotecontrol.DownloadOptions;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.dmc.renderer.RendererManager;
import com.cyvolio.tvassistant.login.LoginManager;

import java.net.URLEncoder;

public class RemoteUtils {
    /**
     * 获得任务状态文字信息。
     */
    public static String getTaskStatusText(int status) {
        // Any code not listed falls back to "等待中" (waiting), the same text as code 8; 9 and 10
        // both map to paused.
        String ret = "等待中";
        switch (status) {
            case 0:
                ret = "下载中";
                break;
            case 8:
                ret = "等待中";
                break;
            case 9:
            case 10:
                ret = "暂停";
                break;
            case 11:
                ret = "成功";
                break;
            case 12:
                ret = "失败";
                break;
            case 13:
                ret = "上传";
                break;
            case 14:
                ret = "待下载";
                break;
            case 15:
                ret = "任务将被删除";
                break;
            case 37:
                ret = "服务器等待发往设备";
                break;
            case 38:
                ret = "服务器未能成功创建到设备";
                break;
        }
        return ret;
    }

    /**
     * Picks the save path in three steps: the config's default path, then the device's first
     * listed path, then "C:/TDDOWNLOAD" when the result is still empty or is the bare "C:/" root
     * in any letter case. Example: no config and path_list[0] "D:/movies" gives "D:/movies"; a
     * config path of "c:/" gives "C:/TDDOWNLOAD".
     */
    public static String getDefaultSavePath(XLRemoteDevice device) {
        final DeviceConfig config = device.getDeviceInfo().config;
        String path = null;
        if (config != null) {
            path = config.getString(DeviceConfig.KEY_DEFAULT_PATH);
        }
        if (TextUtils.isEmpty(path)) {
            path = device.getDeviceInfo().path_list[0];
        }
        if (TextUtils.isEmpty(path) || "C:/".equalsIgnoreCase(path)) {
            path = "C:/TDDOWNLOAD";
        }
        return path;
    }

    public static String buildDeviceUrl(String addr, String path, Device device) {
        String url = "";
        if (RendererManager.isEnabled()) {
            url = "http://" + addr + ":8002/";
            url = url + URLEncoder.encode(path);
        }
        return url;
    }

    /**
     * Passes the signed-in user's details to RemoteControl.init packed into a DownloadOptions,
     * reusing its fields: user id as taskId, session id as url, nickname as path, VIP level as
     * fileType and jump key as cid, with kind and progress set to fixed values. Nothing is sent
     * when no user is signed in.
     */
    public static void reportLoginInfo() {
        final LoginManager.UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        DownloadOptions loginOption = new DownloadOptions();
        if (userInfo != null) {
            loginOption.taskId = userInfo.getUserId();
            loginOption.url = userInfo.getUserSessionId();
            loginOption.path = userInfo.getNickName();
            loginOption.fileType = userInfo.getUserVipLevel();
            loginOption.cid = userInfo.getUserJumpKey();
            loginOption.kind = -1;
            loginOption.progress = 13;
            RemoteControl.getInstance().init(TvAssistantAplication.getInstance(), loginOption);
        }
    }

    /**
     * A null file name skips resolution and creates the task at once; otherwise the device
     * resolves the path, and FileResolveCallback builds the final name before creating the task.
     */
    public static void resolveRemoteFile(final String path, final String file,
            final XLRemoteDevice device, final RemoteCallback callback) {
        if (file == null) {
            RemoteUtils.createNormalTask(path, file, device, callback);
        } else {
            device.remoteFileResolve(path, null, new FileResolveCallback(file, path, device, callback));
        }
    }

    /**
     * The index array and the torrent are handed to createBTTask unchanged; only the path and the
     * device are checked.
     */
    public static void createBtTask(final String path, int[] index,
            final String torrent, final XLRemoteDevice device,
            final RemoteCallback callback) {
        boolean bRightParam = (path != null && device != null);
        if (!bRightParam) {
            return;
        }
        device.createBTTask(path, index, torrent, getDefaultSavePath(device), null,
                callback);
    }

    /**
     * Only ASCII letters pass, so digits, dots and accented or CJK letters give false; an empty
     * string returns true because the loop never runs, and a null argument throws
     * NullPointerException.
     */
    public static boolean isAlphabetic(String s) {
        boolean ret = true;
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if ('a' <= c && c <= 'z') {
            } else if ('A' <= c && c <= 'Z') {
            } else {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * Status 0 reads as offline and 1 as online; every other value, negative ones included, reads
     * as unbound.
     */
    public static String getDeviceStatusText(int status) {
        String ret = "";
        switch (status) {
            case 0:
                ret = TvAssistantAplication.getInstance().getString(R.string.device_offline);
                break;
            case 1:
                ret = TvAssistantAplication.getInstance().getString(R.string.device_online);
                break;
            default:
                ret = TvAssistantAplication.getInstance().getString(R.string.device_unbind);
                break;
        }
        return ret;
    }

    /**
     * Resets the shared RemoteControl singleton, which reportLoginInfo sets up through init.
     */
    public static void disconnectRemoteService() {
        RemoteControl.getInstance().reset();
    }

    public static void createNormalTask(final String url, final String torrent,
            final XLRemoteDevice device, final RemoteCallback callback) {
        // The one-item array is filled below: the task's name is the url, and infoHash is set only
        // for a non-empty torrent argument, so a null or empty one leaves the item's default.
        CreateTaskItem[] createTaskItems = new CreateTaskItem[1];
        boolean bRightTrue = (url != null && device != null);
        if (!bRightTrue) {
            return;
        }
        CreateTaskItem createTaskItem = new CreateTaskItem();
        createTaskItem.name = url;
        if (!TextUtils.isEmpty(torrent)) {
            createTaskItem.infoHash = torrent;
        }
        createTaskItems[0] = createTaskItem;
        String savePath = getDefaultSavePath(device);
        device.createTasks(createTaskItems, savePath, null,
                callback);

    }

    /**
     * Unlisted codes and 10000 to 10004 keep the default text; 3 and 4 share one message, as do
     * 108 and 112, and -1 names the default explicitly.
     */
    public static String getCreateTaskErrorText(int code) {
        Context context = TvAssistantAplication.getInstance().getApplicationContext();
        String text = context.getString(R.string.remote_create_task_error_default);
        switch (code) {
            case 3:
            case 4:
                text = context.getString(R.string.remote_create_task_error_3);
                break;
            case -1:
                text = context.getString(R.string.remote_create_task_error_default);
                break;
            case 107:
                text = context.getString(R.string.remote_create_task_error_107);
                break;
            case 108:
            case 112:
                text = context.getString(R.string.remote_create_task_error_108);
                break;
            case 131:
                text = context.getString(R.string.remote_create_task_error_131);
                break;
            case 201:
                text = context.getString(R.string.remote_create_task_error_201);
                break;
            case 202:
                text = context.getString(R.string.remote_create_task_error_202);
                break;
            case 203:
                text = context.getString(R.string.remote_create_task_error_203);
                break;
            case 204:
                text = context.getString(R.string.remote_create_task_error_204);
                break;
            case 205:
                text = context.getString(R.string.remote_create_task_error_205);
                break;
            case 206:
                text = context.getString(R.string.remote_create_task_error_206);
                break;
            case 207:
                text = context.getString(R.string.remote_create_task_error_207);
                break;
            case 208:
                text = context.getString(R.string.remote_create_task_error_208);
                break;
            case 209:
                text = context.getString(R.string.remote_create_task_error_209);
                break;
            case 401:
                text = context.getString(R.string.remote_create_task_error_401);
                break;
            case 1025:
                text = context.getString(R.string.remote_create_task_error_1025);
                break;
            case 1624:
                text = context.getString(R.string.remote_create_task_error_1624);
                break;
            case 2750:
                text = context.getString(R.string.remote_create_task_error_2750);
                break;
            case 4112:
                text = context.getString(R.string.remote_create_task_error_4112);
                break;
            case 4200:
                text = context.getString(R.string.remote_create_task_error_4200);
                break;
            case 4201:
                text = context.getString(R.string.remote_create_task_error_4201);
                break;
            case 4202:
                text = context.getString(R.string.remote_create_task_error_4202);
                break;
            case 4216:
                text = context.getString(R.string.remote_create_task_error_4216);
                break;
            case 15400:
                text = context.getString(R.string.remote_create_task_error_15400);
                break;
            case 15414:
                text = context.getString(R.string.remote_create_task_error_15414);
                break;
            case 106517:
                text = context.getString(R.string.remote_create_task_error_106517);
                break;
            case 10000:
            case 10001:
            case 10002:
            case 10003:
            case 10004:
                break;
        }
        return text;
    }
    
    /**
     * Only 301, 302 and 303 get their own text (no such task, client refused, task waiting);
     * anything else gives "操作失败" (operation failed).
     */
    public static String getRemoteOpErrorText(int error){
        String result = "操作失败";
        switch (error) {
        case 301:
            result = "不存在该任务";
            break;
        case 302:
            result = "客户端拒绝";
            break;
        case 303:
            result = "任务处于等待状态";
            break;
        default:
            break;
        }
        return result;
    }
}
