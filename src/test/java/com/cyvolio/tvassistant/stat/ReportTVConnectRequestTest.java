package com.cyvolio.tvassistant.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Bundle;

import com.plugin.internet.NetworkManager;
import com.plugin.internet.core.NetWorkException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The annotated request: its parameters, and its POST through the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportTVConnectRequestTest {

    private ReportTVConnectRequest newRequest() {
        ReportTVConnectRequest request = new ReportTVConnectRequest(RuntimeEnvironment.getApplication());
        request.log = "a=1";
        request.md5 = "m";
        request.imei = "i";
        request.phone_model = "p";
        return request;
    }

    @Test
    public void paramsCarryTheUrlAndRequireTheRequiredFields() throws Exception {
        ReportTVConnectRequest request = newRequest();
        Bundle params = request.getParams();
        assertEquals("http://api.tv.example/reportTvConnect", params.getString("method"));
        assertEquals("a=1", params.getString("log"));
        assertFalse(params.containsKey("tv_model"));

        request.md5 = null;
        try {
            request.getParams();
            fail();
        } catch (NetWorkException expected) {
        }
    }

    @Test
    public void reportIsPostedThroughTheProxy() throws Exception {
        final List<String> seen = new ArrayList<String>();
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1;) {
                    body.write(buffer, 0, n);
                }
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
                        + exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
                byte[] reply = "{}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        proxy.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
        try {
            assertNull(NetworkManager.execute(RuntimeEnvironment.getApplication(), newRequest()));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            proxy.stop(0);
        }
        assertEquals(1, seen.size());
        assertTrue(seen.get(0), seen.get(0).startsWith("POST api.tv.example/reportTvConnect "));
        assertTrue(seen.get(0), seen.get(0).contains("log=a%3D1"));
    }
}
