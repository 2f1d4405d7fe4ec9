package com.cyvolio.common.httpclient;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP engine of the remote-download and offline-space clients. Requests run on a pool of
 * worker threads and report to their ResponseHandler2 there. Plain http only; the JVM's proxy
 * settings apply.
 */
public class HttpRequester {

	private final CloseableHttpClient client = HttpClientBuilder.create().useSystemProperties()
			.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
			.build();
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public void get(String url, ResponseHandler2 handler) {
		execute(new HttpGet(url), handler);
	}

	public void post(String url, HttpEntity entity, ResponseHandler2 handler) {
		HttpPost post = new HttpPost(url);
		post.setEntity(entity);
		execute(post, handler);
	}

	public void execute(HttpUriRequest request, ResponseHandler2 handler) {
		executor.execute(new HttpRequestRunnable(this, request, handler));
	}

	/**
	 * A 2xx reply goes to onSuccess; any other status, or a transport error, goes to onFailure.
	 */
	void perform(HttpUriRequest request, ResponseHandler2 handler) {
		int status;
		HttpResponse response;
		byte[] body;
		try {
			response = client.execute(request);
			status = response.getStatusLine().getStatusCode();
			body = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
		} catch (IOException e) {
			handler.onFailure(e, null);
			return;
		}
		if (status / 100 == 2) {
			handler.onSuccess(status, response.getAllHeaders(), body);
		} else {
			handler.onFailure(new HttpResponseException(status, response.getStatusLine().getReasonPhrase()), body);
		}
	}
}
