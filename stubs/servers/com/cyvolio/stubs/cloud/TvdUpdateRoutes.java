/*
 * Stand-in for the cloud: the box daemon's update server, host tvd-update.example. /tvd/checkVersion
 * compares the phone's daemon version with the latest it holds and answers that one's version and
 * apk URL (rtnCode 0), or rtnCode 1 when the phone is up to date; /tvd/tv_assistantDaemon_<v>.apk
 * serves a placeholder apk of version v (a zip whose AndroidManifest.xml names package and
 * versionCode, as the stand-in box reads them).
 */
package com.cyvolio.stubs.cloud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class TvdUpdateRoutes implements CloudServer.Route {

    public static final String HOST = "tvd-update.example";
    private static final Pattern APK = Pattern.compile("/tvd/tv_assistantDaemon_(\\d+)\\.apk");

    /** The newest daemon the server offers. */
    public volatile int latestVersion = 10400;

    public static void register(CloudServer server) {
        server.register(HOST, new TvdUpdateRoutes());
    }

    @Override
    public Reply answer(CloudRequest request) throws IOException {
        if (request.path.equals("/tvd/checkVersion")) {
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            int latest = latestVersion;
            if (request.intParam("versionCode", 0) < latest) {
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("versionCode", latest);
                data.put("url", "http://" + HOST + "/tvd/tv_assistantDaemon_" + latest + ".apk");
                answer.put("rtnCode", 0);
                answer.put("data", data);
            } else {
                answer.put("rtnCode", 1);
            }
            return Reply.json(answer);
        }
        Matcher apk = APK.matcher(request.path);
        if (apk.matches() && Integer.parseInt(apk.group(1)) <= latestVersion) {
            return new Reply(200, "application/vnd.android.package-archive", daemonApk(Integer.parseInt(apk.group(1))));
        }
        return null;
    }

    private static byte[] daemonApk(int versionCode) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"\n"
                + "    package=\"com.cyvolio.tvassistantdaemon\"\n"
                + "    android:versionCode=\"" + versionCode + "\" />\n").getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }
}
