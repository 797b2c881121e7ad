// Stand-in for Google Analytics v3's GAServiceManager (obfuscated name v): only keeps the dispatch period.
package com.google.analytics.tracking.android;

public class v {
	private static final v instance = new v();
	private int dispatchPeriodSeconds;

	private v() {
	}

	/** The single instance. */
	public static v a() {
		return instance;
	}

	/** Sets the dispatch period in seconds. */
	public void a(int seconds) {
		dispatchPeriodSeconds = seconds;
	}
}
