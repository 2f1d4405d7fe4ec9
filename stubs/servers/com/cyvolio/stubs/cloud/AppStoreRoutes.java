/*
 * Stand-in for the cloud: the app store and config API of host api.example, computed from the
 * catalogue in stubs/data/appstore.json (categories, apps, theme and topic lists, gallery, popups,
 * supported boxes, keywords, the phone app's latest version, reward events, switches).
 */
package com.cyvolio.stubs.cloud;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers each api.example path from the appstore.json catalogue, wrapping the data as rtnCode 0
 * through ok, or giving rtnCode 1 through failed when a theme, app or topic is unknown. List paths
 * go through page, which reads pageNo and pageSize, each at least 1, with pageSize defaulting to
 * 20. /getvip, /apk/, /video.cgi and /searchResKeyword are handed to the route objects built with
 * this one, and any other path gives null.
 */
final class AppStoreRoutes implements CloudServer.Route {

    private final Map<String, Object> catalogue = StubData.loadMap("appstore.json");
    @SuppressWarnings("unchecked")
    private final RewardRoutes rewards = new RewardRoutes((List<Map<String, Object>>) catalogue.get("events"));
    @SuppressWarnings("unchecked")
    final Map<String, Object> phoneApp = (Map<String, Object>) catalogue.get("phoneApp");
    private final PhoneApkRoutes phoneApk = new PhoneApkRoutes(phoneApp);
    private final VideoRoutes videos = new VideoRoutes();
    private final ResourceRoutes resources = new ResourceRoutes();

    static void register(CloudServer server) {
        server.register("api.example", new AppStoreRoutes());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Reply answer(CloudRequest request) throws IOException {
        String path = request.path;
        if (path.equals("/appCategory")) {
            return ok(catalogue.get("categories"));
        } else if (path.equals("/appTheme")) {
            List<String> ids = ((Map<String, List<String>>) catalogue.get("themes")).get(request.param("themeType"));
            return ids == null ? failed() : ok(page(appsById(ids), request));
        } else if (path.equals("/appList")) {
            List<Map<String, Object>> inCategory = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> app : apps()) {
                if (number(app.get("categoryId")) == request.intParam("categoryId", -1)) {
                    inCategory.add(app);
                }
            }
            return ok(page(inCategory, request));
        } else if (path.equals("/searchApp")) {
            String keyword = String.valueOf(request.param("keyword")).toLowerCase();
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> app : apps()) {
                if (((String) app.get("title")).toLowerCase().contains(keyword)
                        || ((String) app.get("packageName")).toLowerCase().contains(keyword)) {
                    found.add(app);
                }
            }
            return ok(page(found, request));
        } else if (path.equals("/appInfo")) {
            Map<String, Object> app = app(request.param("appId"));
            return app == null ? failed() : ok(app);
        } else if (path.equals("/topicList")) {
            return topic(request);
        } else if (path.equals("/appGallery")) {
            return ok(catalogue.get("gallery"));
        } else if (path.equals("/appPopup")) {
            Map<String, Object> popups = (Map<String, Object>) catalogue.get("popup");
            Map<String, Object> asked = new LinkedHashMap<String, Object>();
            for (String kind : popups.keySet()) {
                if ("1".equals(request.param(kind))) {
                    asked.put(kind, popups.get(kind));
                }
            }
            return Reply.json(asked);
        } else if (path.equals("/supportDevice")) {
            return ok(catalogue.get("supportDevices"));
        } else if (path.equals("/searchKeyword")) {
            return ok(catalogue.get("keywords"));
        } else if (path.equals("/getAppUpgrade")) {
            return upgrades(request.params("pkgName[]"));
        } else if (path.equals("/newUpgradeApp")) {
            Map<String, Object> phoneApp = new LinkedHashMap<String, Object>(this.phoneApp);
            phoneApp.put("hasUpdate", number(phoneApp.remove("versionCode")) > request.intParam("versionCode", 0));
            // a build older than minVersionCode must upgrade
            phoneApp.put("upgradeType", Boolean.TRUE.equals(phoneApp.get("upgradeType"))
                    || request.intParam("versionCode", 0) < number(phoneApp.remove("minVersionCode")));
            return ok(phoneApp);
        } else if (path.equals("/getEventCode")) {
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("rtnCode", 0);
            reply.put("eventlist", catalogue.get("events"));
            return Reply.json(reply);
        } else if (path.equals("/switch")) {
            return ok(catalogue.get("switch"));
        } else if (path.equals("/getvip")) {
            return rewards.answer(request);
        } else if (path.startsWith("/apk/")) {
            return phoneApk.answer(request);
        } else if (path.equals("/video.cgi")) {
            return videos.answer(request);
        } else if (path.equals("/searchResKeyword")) {
            return resources.answer(request);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> apps() {
        return (List<Map<String, Object>>) catalogue.get("apps");
    }

    private Map<String, Object> app(String appId) {
        for (Map<String, Object> app : apps()) {
            if (app.get("appId").equals(appId)) {
                return app;
            }
        }
        return null;
    }

    private List<Map<String, Object>> appsById(List<String> ids) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String id : ids) {
            Map<String, Object> app = app(id);
            if (app != null) {
                list.add(app);
            }
        }
        return list;
    }

    /** pageNo counts from 1; a page past the end is empty. */
    static Map<String, Object> page(List<? extends Object> all, CloudRequest request) {
        int pageSize = Math.max(1, request.intParam("pageSize", 20));
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("totalPages", (all.size() + pageSize - 1) / pageSize);
        data.put("appList", new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + pageSize))));
        return data;
    }

    @SuppressWarnings("unchecked")
    private Reply topic(CloudRequest request) {
        for (Map<String, Object> topic : (List<Map<String, Object>>) catalogue.get("topics")) {
            if (topic.get("topicId").equals(request.param("topicId"))) {
                Map<String, Object> data = page(appsById((List<String>) topic.get("apps")), request);
                for (String key : new String[] { "topicName", "topicIcon", "topicDesc" }) {
                    data.put(key, topic.get(key));
                }
                return ok(data);
            }
        }
        return failed();
    }

    /** The catalogue's current build of each posted package it holds; the app compares versions. */
    @SuppressWarnings("unchecked")
    private Reply upgrades(List<String> packageNames) {
        Map<Object, Map<String, Object>> categories = new HashMap<Object, Map<String, Object>>();
        for (Map<String, Object> category : (List<Map<String, Object>>) catalogue.get("categories")) {
            categories.put(number(category.get("categoryId")), category);
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> app : apps()) {
            if (packageNames.contains(app.get("packageName"))) {
                Map<String, Object> entry = new LinkedHashMap<String, Object>();
                for (String key : new String[] { "appId", "title", "icon", "downURL", "packageName", "fileSize", "categoryId" }) {
                    entry.put(key, app.get(key));
                }
                entry.put("versionName", app.get("version"));
                entry.put("versionCode", number(app.get("versionCode")));
                entry.put("categoryTitle", categories.get(number(app.get("categoryId"))).get("title"));
                entry.put("categoryWeight", 0);
                list.add(entry);
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("appList", list);
        return ok(data);
    }

    static int number(Object value) {
        return ((Number) value).intValue();
    }

    static Reply ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("rtnCode", 0);
        reply.put("data", data);
        return Reply.json(reply);
    }

    static Reply failed() {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("rtnCode", 1);
        return Reply.json(reply);
    }
}
