/*
 * Stand-in for the cloud's video resource search (host cloud-media.example), from the catalogue
 * stubs/data/resources.json:
 *   /search_resource?keyword&since&count      -> the resources whose title holds the keyword, from
 *       since, at most count, grouped under their sites; total is the number of all matches
 *   /cloudPlay?Command_id=search_detail_req&resource_id -> the resource's details and its videos
 *   api.example/searchResKeyword               -> the resource hot words (through AppStoreRoutes,
 *       which owns that host)
 */
package com.cyvolio.stubs.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ResourceRoutes implements CloudServer.Route {

    private final Map<String, Object> catalogue = StubData.loadMap("resources.json");

    public static void register(CloudServer server) {
        server.register("cloud-media.example", new ResourceRoutes());
    }

    @Override
    public Reply answer(CloudRequest request) {
        if (request.path.equals("/searchResKeyword")) {
            return AppStoreRoutes.ok(catalogue.get("keywords"));
        } else if (request.path.equals("/search_resource")) {
            return search(String.valueOf(request.param("keyword")).toLowerCase(), request.intParam("since", 0),
                    request.intParam("count", 10));
        } else if (request.path.equals("/cloudPlay") && "search_detail_req".equals(request.param("Command_id"))) {
            return detail(request.param("resource_id"));
        }
        return null;
    }

    private Reply search(String keyword, int since, int count) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> resource : resources()) {
            if (keyword.length() > 0 && ((String) resource.get("title")).toLowerCase().contains(keyword)) {
                found.add(resource);
            }
        }
        List<Map<String, Object>> page = found.subList(Math.min(found.size(), Math.max(0, since)),
                Math.min(found.size(), Math.max(0, since) + Math.max(0, count)));
        Map<String, List<Object>> sites = new LinkedHashMap<String, List<Object>>();
        for (Map<String, Object> resource : page) {
            String site = (String) resource.get("site");
            if (!sites.containsKey(site)) {
                sites.put(site, new ArrayList<Object>());
            }
            sites.get(site).add(summary(resource));
        }
        List<Object> siteList = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> site : sites.entrySet()) {
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            entry.put("site_name", site.getKey());
            entry.put("resource_list", site.getValue());
            siteList.add(entry);
        }
        Map<String, Object> reply = head("search_resource_resp");
        reply.put("total", found.size());
        reply.put("count", page.size());
        reply.put("since", since);
        List<String> words = new ArrayList<String>();
        words.add(keyword);
        reply.put("keyword_sep_list", words);
        reply.put("site_list", siteList);
        return Reply.json(reply);
    }

    private Reply detail(String resourceId) {
        for (Map<String, Object> resource : resources()) {
            if (resource.get("resource_id").equals(resourceId)) {
                Map<String, Object> reply = head("search_detail_resp");
                reply.put("resource_id", resourceId);
                reply.put("info_title", resource.get("title"));
                reply.put("info_poster", poster(resource));
                reply.put("info_url", "http://cloud-media.example/resource/" + resourceId);
                for (String key : new String[] { "type", "score", "year", "actor", "desc" }) {
                    reply.put("info_" + key, resource.get(key));
                }
                List<Object> videos = new ArrayList<Object>();
                for (Map<String, Object> video : videos(resource)) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>(video);
                    item.put("poster", poster(resource));
                    videos.add(item);
                }
                reply.put("video_list", videos);
                return Reply.json(reply);
            }
        }
        Map<String, Object> reply = head("search_detail_resp");
        reply.put("rtn_code", "1");
        return Reply.json(reply);
    }

    /** A resource as a search lists it: its size and count sum up its videos. */
    private static Map<String, Object> summary(Map<String, Object> resource) {
        List<Map<String, Object>> videos = videos(resource);
        long size = 0;
        List<Object> urls = new ArrayList<Object>();
        for (Map<String, Object> video : videos) {
            size += ((Number) video.get("file_size")).longValue();
            urls.add(video.get("url"));
        }
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("resource_id", resource.get("resource_id"));
        item.put("gcid", videos.get(0).get("gcid"));
        item.put("poster", poster(resource));
        item.put("title", resource.get("title"));
        item.put("file_size", size);
        item.put("count", videos.size());
        item.put("fileurls", urls);
        return item;
    }

    private static Map<String, Object> head(String command) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("rtn_code", "0");
        reply.put("Command_id", command);
        reply.put("XL_LocationProtocol", "1.1");
        return reply;
    }

    private static String poster(Map<String, Object> resource) {
        return "http://img.cloud-media.example/poster/" + resource.get("resource_id") + ".jpg";
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> videos(Map<String, Object> resource) {
        return (List<Map<String, Object>>) resource.get("videos");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> resources() {
        return (List<Map<String, Object>>) catalogue.get("resources");
    }
}
