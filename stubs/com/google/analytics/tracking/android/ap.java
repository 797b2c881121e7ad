// Stand-in for Google Analytics v3's GoogleAnalytics (obfuscated name ap): makes trackers and keeps
// the app's opt-out flag in its own SharedPreferences file; nothing is sent anywhere.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.content.SharedPreferences;

public class ap {
	private static final String PREFS = "analytics_standin";
	private static final String KEY_OPTED_OUT = "opted_out";
	private static ap instance;

	private final SharedPreferences prefs;
	private volatile boolean optedOut;

	private ap(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		optedOut = prefs.getBoolean(KEY_OPTED_OUT, false);
	}

	/** The single instance. */
	public static synchronized ap a(Context context) {
		if (instance == null) {
			instance = new ap(context);
		}
		return instance;
	}

	/** A tracker for the given tracking id. */
	public bn a(String trackingId) {
		return new bn(this, trackingId);
	}

	/** Reports the opt-out flag to the callback right away. */
	public void a(as callback) {
		callback.a(optedOut);
	}

	/** Sets the opt-out flag, kept across starts. */
	public void b(boolean optedOut) {
		this.optedOut = optedOut;
		prefs.edit().putBoolean(KEY_OPTED_OUT, optedOut).commit();
	}

	boolean isOptedOut() {
		return optedOut;
	}
}
