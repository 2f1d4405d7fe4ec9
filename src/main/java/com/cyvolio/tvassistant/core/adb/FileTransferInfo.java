/*
 * Plain holder for one file transfer: the local source path, the remote destination path, the
 * caller's tag, and an input stream that starts as null.
 */
package com.cyvolio.tvassistant.core.adb;

import java.io.FileInputStream;

class FileTransferInfo {
    public String localPath;
    public String remotePath;
    public String tag;
    public FileInputStream stream = null;

    public FileTransferInfo(String localPath, String remotePath, String tag) {
        this.localPath = localPath;
        this.remotePath = remotePath;
        this.tag = tag;
    }
}
