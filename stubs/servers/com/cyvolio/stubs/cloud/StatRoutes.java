/*
 * Stand-in for the cloud: the collector of the app's own stats channel (StatReporter2), host
 * stat.tv.example. It keeps each event of the JSON batches posted to /report.
 */
package com.cyvolio.stubs.cloud;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StatRoutes implements CloudServer.Route {

    private final List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();

    /** Registers a fresh collector and returns it, so a test can read what arrives. */
    public static StatRoutes register(CloudServer server) {
        StatRoutes routes = new StatRoutes();
        server.register("stat.tv.example", routes);
        return routes;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Reply answer(CloudRequest request) throws IOException {
        if (!request.path.equals("/report") || !"POST".equals(request.method)) {
            return null;
        }
        Map<String, Object> batch;
        try {
            batch = new Gson().fromJson(new String(request.body, "UTF-8"), Map.class);
        } catch (RuntimeException e) {
            return new Reply(400, "text/plain", "not a JSON batch");
        }
        if (batch == null || !(batch.get("events") instanceof List)) {
            return new Reply(400, "text/plain", "no events");
        }
        synchronized (events) {
            events.addAll((List<Map<String, Object>>) batch.get("events"));
        }
        return Reply.json(((List<?>) batch.get("events")).size());
    }

    /** The events received so far, each {event, time, values}. */
    public List<Map<String, Object>> events() {
        synchronized (events) {
            return new ArrayList<Map<String, Object>>(events);
        }
    }
}
