package com.cyvolio.tvassistant.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's HTTP requests and other background work on a pool of threads, since a request
 * blocks its thread until the answer comes. send, dispatch and submit are execute under the names
 * the screens use.
 */
public class RequestDispatcher {

	private static RequestDispatcher instance;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static synchronized RequestDispatcher getInstance() {
		if (instance == null) {
			instance = new RequestDispatcher();
		}
		return instance;
	}

	public void execute(Runnable request) {
		executor.execute(request);
	}

	public void send(Runnable request) {
		execute(request);
	}

	public void dispatch(Runnable request) {
		execute(request);
	}

	public void submit(Runnable request) {
		execute(request);
	}
}
