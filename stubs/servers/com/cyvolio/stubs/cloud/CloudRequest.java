/*
 * Stand-in for the cloud: one request as the cloud stand-in's routes see it.
 */
package com.cyvolio.stubs.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one request's method, host, path, raw body and decoded query or form parameters; addParams
 * keeps every value of a repeated name in order, and param reads the first.
 */
public class CloudRequest {

    public final String method;
    public final String host;
    /** The path without the query, e.g. "/appList" or "/video.cgi". */
    public final String path;
    public final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
    public byte[] body = new byte[0];

    CloudRequest(String method, String host, String path) {
        this.method = method;
        this.host = host;
        this.path = path == null ? "/" : path;
    }

    void addParams(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = CloudServer.decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : CloudServer.decode(pair.substring(eq + 1));
            List<String> values = params.get(name);
            if (values == null) {
                values = new ArrayList<String>();
                params.put(name, values);
            }
            values.add(value);
        }
    }

    /** The first value of the parameter, or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? new ArrayList<String>() : values;
    }
}
