/*
 * Copies one asset file to a path on disk in 1 KB chunks, and does nothing when either name is
 * null or empty.
 */
package com.cyvolio.tvassistant.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.plugin.common.utils.files.IoUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {
    public static void copyAsset(Context context, String assetName, String destPath) {
        if (TextUtils.isEmpty(assetName) || TextUtils.isEmpty(destPath)) {
            return;
        }
        OutputStream fos = null;
        InputStream fis = null;
        try {
            // The destination is opened before the asset, so a missing asset still leaves destPath
            // created and empty.
            fos = new FileOutputStream(destPath);
            fis = context.getAssets().open(assetName);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            fis.close();
            fos.close();
        } catch (IOException e) {
            // A failure is only printed, so the caller cannot tell that a copy failed.
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(fos);
        }
    }

}
