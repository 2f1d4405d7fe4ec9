/*
 * Stand-in for the cloud: the app store's download server, host cdn.example. /apk/<package>.apk
 * serves a placeholder apk of each app in the catalogue (stubs/data/appstore.json): a zip whose
 * AndroidManifest.xml names the package and the catalogue's versionCode, as the stand-in box reads
 * them. Other paths are not found.
 */
package com.cyvolio.stubs.cloud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ApkRoutes implements CloudServer.Route {

    public static final String HOST = "cdn.example";

    private final Map<String, Object> catalogue = StubData.loadMap("appstore.json");

    public static void register(CloudServer server) {
        server.register(HOST, new ApkRoutes());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Reply answer(CloudRequest request) throws IOException {
        for (Map<String, Object> app : (List<Map<String, Object>>) catalogue.get("apps")) {
            if (request.path.equals("/apk/" + app.get("packageName") + ".apk")) {
                return new Reply(200, "application/vnd.android.package-archive",
                        apk((String) app.get("packageName"), AppStoreRoutes.number(app.get("versionCode"))));
            }
        }
        return null;
    }

    private static byte[] apk(String packageName, int versionCode) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"\n"
                + "    package=\"" + packageName + "\"\n"
                + "    android:versionCode=\"" + versionCode + "\" />\n").getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }
}
