/*
 * Stand-in for the cloud: the app's web APIs (app store, video lists, search, push, config, stats,
 * remote download, offline space). One HTTP server on loopback that the app reaches as its JVM
 * HTTP proxy (http.proxyHost/http.proxyPort), so every http:// URL the code names arrives here with
 * its Host. Each host is answered by a Route that computes the reply from the data in stubs/data
 * and from its own state. Run alone: java ... com.cyvolio.stubs.cloud.CloudServer [port].
 */
package com.cyvolio.stubs.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class CloudServer {

    /** Answers the requests of one host; null means no such page (404). */
    public interface Route {
        Reply answer(CloudRequest request) throws IOException;
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<String, Route>();

    public CloudServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", new Dispatcher());
        AppStoreRoutes.register(this);
        ApkRoutes.register(this);
        PushRoutes.register(this);
        StatRoutes.register(this);
        TvApiRoutes.register(this);
        MemberRoutes.register(this);
        TvdUpdateRoutes.register(this);
        RemoteDeviceRoutes.register(this);
        LixianRoutes.register(this);
        CloudPlayRoutes.register(this);
        VideoRoutes.register(this);
        ResourceRoutes.register(this);
    }

    public void register(String host, Route route) {
        routes.put(host, route);
    }

    public CloudServer start() {
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's HTTP proxy at this server, as the app's tests and start do. */
    public CloudServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
        if (String.valueOf(getPort()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    private class Dispatcher implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Reply reply;
            try {
                CloudRequest request = parse(exchange);
                Route route = routes.get(request.host);
                reply = route == null ? null : route.answer(request);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(500, "text/plain", String.valueOf(e));
            }
            if (reply == null) {
                reply = new Reply(404, "text/plain", "not found");
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply.body);
            out.close();
        }
    }

    static CloudRequest parse(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
        }
        if (host != null && host.indexOf(':') >= 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        CloudRequest request = new CloudRequest(exchange.getRequestMethod(), host, uri.getRawPath());
        request.addParams(uri.getRawQuery());
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1;) {
            body.write(buffer, 0, n);
        }
        request.body = body.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(request.method) && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            request.addParams(new String(request.body, "UTF-8"));
        }
        return request;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static void main(String[] args) throws IOException {
        CloudServer server = new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 8888).start();
        System.out.println("cloud stand-in on http://127.0.0.1:" + server.getPort()
                + " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
    }
}
