/*
 * Chooses the file name for a new task once the device has tried to resolve the source, then
 * creates the task through RemoteUtils.createNormalTask. On success the extension comes from the
 * resolved name; on failure it falls back to the source path's extension.
 */
package com.cyvolio.tvassistant.remote;

import android.text.TextUtils;

import com.cyvolio.common.remotecontrol.OperationInfo;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

final class FileResolveCallback extends RemoteCallback {
    final String targetName;
    final String sourcePath;
    final XLRemoteDevice device;
    final RemoteCallback callback;
    
    FileResolveCallback(String targetName, String sourcePath, XLRemoteDevice device, RemoteCallback callback) {
        this.targetName = targetName;
        this.sourcePath = sourcePath;
        this.device = device;
        this.callback = callback;
    }
    
    @Override
    public boolean onResult(int errorCode, String query, int waitTime,
            OperationInfo info, XLRemoteDevice device,
            Object usrHandle) {
        String file = null;
        if (errorCode == 0) {
            String serverName = info.name;
            int dotIndex;
            // Example: target "movie" with resolved name "clip.mkv" gives "movie.mkv"; target
            // "movie.mp4" keeps its own letters-only extension; target "ep.01" has a non-letter
            // suffix, so it becomes "ep.01.mkv".
            if (!TextUtils.isEmpty(serverName) && serverName.indexOf(".") != -1) {
               dotIndex = serverName.lastIndexOf(".");
               if (targetName.indexOf(".") != -1) {
                   if (targetName.lastIndexOf(".") == targetName.length() - 1) {
                       // target is 1233.
                       file = targetName + serverName.substring(dotIndex + 1);
                   } else {
                       if (RemoteUtils.isAlphabetic(targetName.substring(targetName.lastIndexOf(".") + 1))) {
                           file = targetName;
                       } else {
                           file = targetName + serverName.substring(dotIndex);
                       }
                   }
               } else {
                   file = targetName + serverName.substring(dotIndex);
               }
            } else {
                // A server name without a dot, or an empty one, leaves the target name as it is.
                file = targetName;
            }
        } else {
            // Without a resolved name, a target that already has a dot is kept; otherwise the
            // source's suffix is appended only if it is all letters, so "dl/clip.avi" turns "film"
            // into "film.avi", while "page.php?id=3" leaves "film" unchanged.
            if (targetName.indexOf(".") != -1) {
                file = targetName;
            } else {
                if (sourcePath.indexOf(".") != -1) {
                    String extend = sourcePath.substring(sourcePath.lastIndexOf(".") + 1);
                    if (RemoteUtils.isAlphabetic(extend)) {
                        file = targetName + "." + extend;
                    } else {
                        file = targetName;
                    }
                } else {
                    file = targetName;
                }
            }
        }
        // The task uses the device given at construction, not the one passed to this callback, and
        // the chosen name goes in createNormalTask's second argument.
        RemoteUtils.createNormalTask(sourcePath, file, this.device, callback);
        return true;
    }

}
