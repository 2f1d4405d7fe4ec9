package com.plugin.common.utils;

/**
 * A piece of work for CustomThreadPool.
 */
public class ThreadPoolTask implements Runnable {

	private final Runnable work;

	public ThreadPoolTask(Runnable work) {
		this.work = work;
	}

	@Override
	public void run() {
		work.run();
	}
}
