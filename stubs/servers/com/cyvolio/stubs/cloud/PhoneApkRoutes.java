/*
 * Stand-in for the cloud: the download of the phone app's latest build on host api.example (its
 * apkURL in stubs/data/appstore.json's "phoneApp", reached through AppStoreRoutes), a placeholder
 * apk: a zip whose AndroidManifest.xml names the app's package and the catalogue's versionCode.
 */
package com.cyvolio.stubs.cloud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class PhoneApkRoutes implements CloudServer.Route {

    private final Map<String, Object> phoneApp;

    PhoneApkRoutes(Map<String, Object> phoneApp) {
        this.phoneApp = phoneApp;
    }

    @Override
    public Reply answer(CloudRequest request) throws IOException {
        if (!("http://" + request.host + request.path).equals(phoneApp.get("apkURL"))) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"\n"
                + "    package=\"com.cyvolio.tvassistant\"\n"
                + "    android:versionCode=\"" + AppStoreRoutes.number(phoneApp.get("versionCode")) + "\"\n"
                + "    android:versionName=\"" + phoneApp.get("version") + "\" />\n").getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return new Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }
}
