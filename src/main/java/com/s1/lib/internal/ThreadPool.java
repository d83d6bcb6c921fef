package com.s1.lib.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared executor that runs network requests off the main thread.
 */
public class ThreadPool {

	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public static ExecutorService getExecutor() {
		return executor;
	}
}
