/*
 * Runnable that uploads one local file over the ADB sync service of the controller's active
 * connection. It opens a "sync:" stream and writes a SEND request naming the remote path and mode.
 * Next comes the file content in DATA blocks sized to fit the connection's maximum payload, and
 * then a DONE record holding the file's modification time in seconds. onOutput receives "sync:"
 * plus the local path, with OKAY once all writes return, or with FAIL for a missing connection, an
 * empty path or any caught exception. The stream and the file input are closed in the finally
 * block.
 */
package com.cyvolio.tvassistant.core.adb;

import android.text.TextUtils;

import com.plugin.common.utils.files.IoUtils;
import com.cyvolio.tvassistant.core.adb.protocol.AdbStream;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

class PushFileTask implements Runnable {
    final AdbConnector controller;
    final String localPath;
    final String remotePath;
    final String tag;


    PushFileTask(AdbConnector controller, String localPath, String remotePath, String tag) {
        this.controller = controller;
        this.localPath = localPath;
        this.remotePath = remotePath;
        this.tag = tag;
    }

    @Override
    public void run() {
        AdbConnector.log("pushFile local: " + localPath + " to remote: " + remotePath);
        // A missing or disconnected connection, or an empty path, fails before any stream is
        // opened.
        if (controller.connection == null || !controller.connection.isConnected() || TextUtils
                .isEmpty(localPath) || TextUtils.isEmpty(remotePath)) {
            if (controller.listener != null) {
                controller.listener.onOutput("sync:" + localPath, "FAIL", tag);
            }
            return;
        }

        AdbStream stream = null;
        DataInputStream input = null;
        try {
            AdbConnector.log("start to pushFile local: " + localPath + " to remote: " + remotePath);
            // Added after the path in the SEND payload. The comma separates the path from the
            // decimal mode 438, which equals octal 0666.
            String mode = ",438";

            File file = new File(localPath);
            stream = controller.connection.open("sync:");

            AdbConnector.log("write SEND >>>>>>>> ");
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            buffer.write("SEND".getBytes());
            // The length counts the path's UTF-8 bytes plus the mode suffix. For example,
            // "/sdcard/a.apk" is 13 bytes, plus 4 for ",438", giving 17.
            buffer.write(AdbConnector.intToBytes(remotePath.getBytes("UTF-8").length + mode.length(), true));
            buffer.write(remotePath.getBytes("UTF-8"));
            buffer.write(mode.getBytes());
            // msg is a copy of the buffer's bytes; the buffer is then reset so the DATA blocks can
            // reuse it.
            byte[] msg = new byte[buffer.toByteArray().length];
            System.arraycopy(buffer.toByteArray(), 0, msg, 0, msg.length);
            stream.writeData(msg);
            buffer.reset();

            AdbConnector.log("write DATA >>>>>>>> ");
            input = new DataInputStream(new FileInputStream(file));
            // Each block is prefixed with "DATA" and a length field, so the file bytes per block
            // are the max payload minus 8. With a 4096-byte payload, that allows 4088 file bytes
            // per block.
            int len = controller.connection.getMaxPayloadSize() - "DATA".length() - 4;
            byte[] tmp = new byte[len];
            int count = 0;
            // The loop runs until read returns -1 at end of file. Each pass sends exactly count
            // bytes, so the last block may be shorter.
            while ((count = input.read(tmp, 0, len)) > 0) {
                buffer.write("DATA".getBytes());
                buffer.write(AdbConnector.intToBytes(count, true));
                byte[] fromInput = new byte[count];
                System.arraycopy(tmp, 0, fromInput, 0, count);
                buffer.write(fromInput, 0, count);
                byte[] dataBlock = new byte[buffer.toByteArray().length];
                System.arraycopy(buffer.toByteArray(), 0, dataBlock, 0, dataBlock.length);
                stream.writeData(dataBlock);
                buffer.reset();
            }

            AdbConnector.log("write DONE >>>>>>>> ");
            // The modification time is converted from milliseconds to whole seconds and cast to
            // int. File.lastModified returns 0 when the time cannot be read.
            long lastModifyed = file.lastModified() / 1000;
            buffer.write("DONE".getBytes());
            buffer.write(AdbConnector.intToBytes((int) lastModifyed, true));
            byte[] done = new byte[buffer.toByteArray().length];
            System.arraycopy(buffer.toByteArray(), 0, done, 0, done.length);
            stream.writeData(done);

            // OKAY means the SEND, DATA and DONE writes all completed; no reply is read back from
            // the sync stream.
            if (controller.listener != null) {
                controller.listener.onOutput("sync:" + localPath, "OKAY", tag);
            }
        } catch (UnsupportedEncodingException e) {
            AdbConnector.log("pushFile: UnsupportedEncodingException:" + e.getMessage());
            if (controller.listener != null) {
                controller.listener.onOutput("sync:" + localPath, "FAIL", tag);
            }
        } catch (IOException e) {
            AdbConnector.log("pushFile: IOException: " + e.getMessage());
            if (controller.listener != null) {
                controller.listener.onOutput("sync:" + localPath, "FAIL", tag);
            }
        } catch (InterruptedException e) {
            AdbConnector.log("pushFile: InterruptedException: " + e.getMessage());
            if (controller.listener != null) {
                controller.listener.onOutput("sync:" + localPath, "FAIL", tag);
            }
        } finally {
            // Runs on success and on every caught failure alike, releasing the sync stream and the
            // file handle.
            IoUtils.closeQuietly(stream);
            IoUtils.closeQuietly(input);
        }
    }
}
