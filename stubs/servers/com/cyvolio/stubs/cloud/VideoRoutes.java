/*
 * Stand-in for the cloud's video service, from the catalogue stubs/data/videos.json:
 *   tv-api.example/video.cgi?cmd_type=videoRecommand  -> each category with its hottest videos
 *   tv-api.example/video.cgi?cmd_type=videoSelect      -> one category's videos, filtered by genres,
 *       area and year ("全部" or none means any), ordered by videoOrderBy (new: latest date first,
 *       hot), paged by pageNo (from 0) and pageSize
 *   api.example/video.cgi?cmd_type=videoCondition      -> the genres, areas and years of a category,
 *       each led by "全部" (through AppStoreRoutes, which owns that host)
 *   video.example/play/<id>.html                       -> the video's web page with its <video>
 *   api.tv.n0808.com/encode/app/index.html             -> the page whose export_func(page) hands the
 *       page's stream addresses to window.videocast.getRealVideoUrlsCallback
 *   api.tv.n0808.com/encode/app/urls?page=<page url>   -> those addresses, comma-separated
 */
package com.cyvolio.stubs.cloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class VideoRoutes implements CloudServer.Route {

    static final String PAGE_HOST = "video.example";
    static final String DECODE_HOST = "api.tv.n0808.com";
    private static final String ANY = "全部";

    private final Map<String, Object> catalogue = StubData.loadMap("videos.json");

    public static void register(CloudServer server) {
        VideoRoutes routes = new VideoRoutes();
        server.register("tv-api.example", routes);
        server.register(PAGE_HOST, routes);
        server.register(DECODE_HOST, routes);
    }

    @Override
    public Reply answer(CloudRequest request) {
        if (PAGE_HOST.equals(request.host)) {
            Map<String, Object> video = byPage("http://" + PAGE_HOST + request.path);
            return video == null ? null : html("<html><head><title>" + video.get("videoName") + "</title></head><body>"
                    + "<video src=\"" + streams(video).get(0) + "\" controls></video></body></html>");
        } else if (DECODE_HOST.equals(request.host)) {
            if (request.path.equals("/encode/app/index.html")) {
                return html("<html><body><script>function export_func(page, mode) {"
                        + " var xhr = new XMLHttpRequest();"
                        + " xhr.open('GET', '/encode/app/urls?page=' + encodeURIComponent(page), false); xhr.send(null);"
                        + " if (xhr.status == 200) { window.videocast.getRealVideoUrlsCallback(xhr.responseText); } }"
                        + "</script></body></html>");
            } else if (request.path.equals("/encode/app/urls")) {
                Map<String, Object> video = byPage(request.param("page"));
                return video == null ? null : new Reply(200, "text/plain; charset=utf-8", join(streams(video)));
            }
            return null;
        } else if (!request.path.equals("/video.cgi")) {
            return null;
        }
        String command = request.param("cmd_type");
        if ("videoRecommand".equals(command)) {
            return recommend();
        } else if ("videoSelect".equals(command)) {
            return select(request);
        } else if ("videoCondition".equals(command)) {
            return conditions(request.intParam("videoType", -1));
        }
        return null;
    }

    private Reply recommend() {
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> category : categories()) {
            List<Map<String, Object>> videos = ofType(AppStoreRoutes.number(category.get("videoType")));
            sort(videos, "hot");
            Map<String, Object> item = new LinkedHashMap<String, Object>(category);
            item.put("videoList", shown(videos.subList(0, Math.min(videos.size(),
                    AppStoreRoutes.number(catalogue.get("recommendCount"))))));
            data.add(item);
        }
        return AppStoreRoutes.ok(data);
    }

    private Reply select(CloudRequest request) {
        int type = request.intParam("videoType", -1);
        String category = categoryName(type);
        if (category == null) {
            return AppStoreRoutes.failed();
        }
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> video : ofType(type)) {
            if (matches(request.param("genres"), (List<?>) video.get("genres"))
                    && matches(request.param("area"), Collections.singletonList(video.get("area")))
                    && matches(request.param("year"), Collections.singletonList(video.get("year")))) {
                found.add(video);
            }
        }
        sort(found, "hot".equals(request.param("videoOrderBy")) ? "hot" : "date");
        int pageSize = Math.max(1, request.intParam("pageSize", 12));
        int from = Math.min(found.size(), Math.max(0, request.intParam("pageNo", 0)) * pageSize);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("videoCategory", category);
        data.put("videoList", shown(found.subList(from, Math.min(found.size(), from + pageSize))));
        data.put("totalVideos", found.size());
        data.put("totalPages", (found.size() + pageSize - 1) / pageSize);
        return AppStoreRoutes.ok(data);
    }

    @SuppressWarnings("unchecked")
    private Reply conditions(int type) {
        if (categoryName(type) == null) {
            return AppStoreRoutes.failed();
        }
        TreeSet<String> genres = new TreeSet<String>();
        TreeSet<String> areas = new TreeSet<String>();
        TreeSet<String> years = new TreeSet<String>(Collections.reverseOrder());
        for (Map<String, Object> video : ofType(type)) {
            genres.addAll((List<String>) video.get("genres"));
            areas.add((String) video.get("area"));
            years.add((String) video.get("year"));
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("genres", withAny(genres));
        data.put("area", withAny(areas));
        data.put("year", withAny(years));
        return AppStoreRoutes.ok(data);
    }

    private static boolean matches(String wanted, List<?> values) {
        return wanted == null || wanted.length() == 0 || ANY.equals(wanted) || values.contains(wanted);
    }

    private static List<String> withAny(TreeSet<String> values) {
        List<String> list = new ArrayList<String>();
        list.add(ANY);
        list.addAll(values);
        return list;
    }

    /** Latest date or highest hot first. */
    private static void sort(List<Map<String, Object>> videos, final String key) {
        Collections.sort(videos, new Comparator<Map<String, Object>>() {
            @SuppressWarnings({ "unchecked", "rawtypes" })
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return ((Comparable) b.get(key)).compareTo(a.get(key));
            }
        });
    }

    /** The fields the app reads of each video. */
    private static List<Object> shown(List<Map<String, Object>> videos) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> video : videos) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            String page = "http://" + PAGE_HOST + "/play/" + video.get("id") + ".html";
            item.put("playURL", page);
            item.put("showURL", page);
            item.put("poster", "http://img." + PAGE_HOST + "/poster/" + video.get("id") + ".jpg");
            for (String key : new String[] { "source", "update", "videoName" }) {
                item.put(key, video.get(key));
            }
            list.add(item);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> categories() {
        return (List<Map<String, Object>>) catalogue.get("categories");
    }

    private String categoryName(int type) {
        for (Map<String, Object> category : categories()) {
            if (AppStoreRoutes.number(category.get("videoType")) == type) {
                return (String) category.get("videoCategory");
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> ofType(int type) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> video : (List<Map<String, Object>>) catalogue.get("videos")) {
            if (AppStoreRoutes.number(video.get("videoType")) == type) {
                list.add(video);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> byPage(String page) {
        for (Map<String, Object> video : (List<Map<String, Object>>) catalogue.get("videos")) {
            if (("http://" + PAGE_HOST + "/play/" + video.get("id") + ".html").equals(page)) {
                return video;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> streams(Map<String, Object> video) {
        return (List<String>) video.get("streams");
    }

    private static String join(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            sb.append(sb.length() == 0 ? "" : ",").append(value);
        }
        return sb.toString();
    }

    private static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page);
    }
}
