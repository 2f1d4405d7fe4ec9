/*
 * Stand-in for the cloud: host api.tv.example, which takes the phone's connect-failure reports
 * (POST /reportTvConnect: log, md5, imei, phone_model, tv_model and the shared client fields), and
 * serves the help pages (/helper?pageName=...) in their plainest form: a short page with the title
 * and the page name asked for. It keeps each report.
 */
package com.cyvolio.stubs.cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TvApiRoutes implements CloudServer.Route {

    private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();

    public static TvApiRoutes register(CloudServer server) {
        TvApiRoutes routes = new TvApiRoutes();
        server.register("api.tv.example", routes);
        return routes;
    }

    @Override
    public Reply answer(CloudRequest request) {
        if (request.path.replaceAll("^/+", "/").equals("/helper")) {
            String page = request.param("pageName") == null ? "" : request.param("pageName");
            page = page.replace("&", "&amp;").replace("<", "&lt;");
            return new Reply(200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\">"
                    + "<title>帮助</title></head><body><h1>帮助</h1><p>" + page + "</p></body></html>");
        }
        if (!request.path.equals("/reportTvConnect") || !"POST".equals(request.method)) {
            return null;
        }
        if (request.param("log") == null || request.param("md5") == null) {
            return new Reply(400, "text/plain", "log and md5 are required");
        }
        Map<String, String> report = new HashMap<String, String>();
        for (String name : request.params.keySet()) {
            report.put(name, request.param(name));
        }
        synchronized (reports) {
            reports.add(report);
        }
        Map<String, Object> answer = new HashMap<String, Object>();
        answer.put("result", 0);
        return Reply.json(answer);
    }

    /** The reports received so far, one map of form fields each. */
    public List<Map<String, String>> reports() {
        synchronized (reports) {
            return new ArrayList<Map<String, String>>(reports);
        }
    }
}
