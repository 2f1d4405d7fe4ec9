/*
 * Stand-in for the cloud: the push API of host api.example, from stubs/data/push.json; every other
 * path of the host goes on to the app store (AppStoreRoutes).
 *   /pushMessage?lastId   -> the first message whose id is above lastId, {"hasMessage": 1, ...}, or
 *                            {"hasMessage": 0, "lastId": the highest id, "pushTime", "intervalTime"}
 *   /pushSet              -> the Wi-Fi push setting (switch, days, hours, poll interval)
 *   /pushUpgradeSet       -> the app-upgrade push setting
 * Register with PushRoutes.register(server) after AppStoreRoutes; it returns the routes, whose
 * settings and the phone app that the store offers (phoneApp) a test may change.
 */
package com.cyvolio.stubs.cloud;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PushRoutes implements CloudServer.Route {

    private final CloudServer.Route others;
    private final Map<String, Object> data = StubData.loadMap("push.json");
    @SuppressWarnings("unchecked")
    private final List<Map<String, Object>> messages = (List<Map<String, Object>>) data.get("messages");
    @SuppressWarnings("unchecked")
    public final Map<String, Object> pushSet = (Map<String, Object>) data.get("pushSet");
    @SuppressWarnings("unchecked")
    public final Map<String, Object> pushUpgradeSet = (Map<String, Object>) data.get("pushUpgradeSet");

    public final Map<String, Object> phoneApp;

    private PushRoutes(AppStoreRoutes others) {
        this.others = others;
        this.phoneApp = others.phoneApp;
    }

    public static PushRoutes register(CloudServer server) {
        PushRoutes routes = new PushRoutes(new AppStoreRoutes());
        server.register("api.example", routes);
        return routes;
    }

    /** The hours of a setting: from start (inclusive) to end (exclusive). */
    public static void setHours(Map<String, Object> setting, int start, int end) {
        Map<String, Object> hours = new LinkedHashMap<String, Object>();
        hours.put("pushStartTime", start);
        hours.put("pushEndTime", end);
        List<Object> list = new ArrayList<Object>();
        list.add(hours);
        setting.put("pushTime", list);
    }

    @Override
    public synchronized Reply answer(CloudRequest request) throws IOException {
        if (request.path.equals("/pushMessage")) {
            return message(id(request.param("lastId")));
        } else if (request.path.equals("/pushSet")) {
            return AppStoreRoutes.ok(pushSet);
        } else if (request.path.equals("/pushUpgradeSet")) {
            return AppStoreRoutes.ok(pushUpgradeSet);
        }
        return others.answer(request);
    }

    private Reply message(long lastId) {
        long highest = lastId;
        for (Map<String, Object> message : messages) {
            long id = id((String) message.get("id"));
            if (id > lastId) {
                Map<String, Object> reply = new LinkedHashMap<String, Object>(message);
                reply.put("hasMessage", 1);
                return AppStoreRoutes.ok(reply);
            }
            highest = Math.max(highest, id);
        }
        Map<String, Object> none = new LinkedHashMap<String, Object>();
        none.put("hasMessage", 0);
        none.put("lastId", String.valueOf(highest));
        none.put("pushTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        none.put("intervalTime", data.get("noMessageInterval"));
        return AppStoreRoutes.ok(none);
    }

    private static long id(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
