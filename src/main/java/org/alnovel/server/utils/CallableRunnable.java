package org.alnovel.server.utils;

import java.util.concurrent.Callable;

/**
 * Simple wrapper for a {@link Runnable} as a {@link Callable}
 */
public class CallableRunnable implements Runnable, Callable<Void> {

	private Runnable runnable;

	public CallableRunnable() {
	}

	public CallableRunnable(final Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public Void call() throws Exception {
		run();
		return null;
	}

	@Override
	public void run() {
		// A null wrapped runnable makes both run and call do nothing, which the no-arg constructor
		// leaves as the default.
		if (runnable != null) {
			runnable.run();
		}
	}
}
