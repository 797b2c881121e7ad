// Stand-in for Google Analytics v3's ExceptionReporter (obfuscated name s): reports an uncaught exception
// as a hit to the log through the tracker, then hands it to the previous handler.
package com.google.analytics.tracking.android;

import android.content.Context;

public class s implements Thread.UncaughtExceptionHandler {
	private final bn tracker;
	private final Thread.UncaughtExceptionHandler previous;

	public s(bn tracker, v manager, Thread.UncaughtExceptionHandler previous, Context context) {
		this.tracker = tracker;
		this.previous = previous;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		if (tracker != null) {
			tracker.hit("exception: " + e.getClass().getName() + ": " + e.getMessage());
		}
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
