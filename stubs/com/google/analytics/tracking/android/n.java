// Stand-in for Google Analytics v3's EasyTracker (obfuscated name n): nothing is sent anywhere; hits go to the log.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class n {
	private static final String TRACKING_ID = "UA-STANDIN-1";
	private static final n instance = new n();
	private static final bn silent = new bn(null, TRACKING_ID);

	private volatile bn tracker;

	private n() {
	}

	/** The single instance. */
	public static n a() {
		return instance;
	}

	/** Start-up: makes the tracker. */
	public synchronized void a(Context context) {
		if (tracker == null) {
			tracker = ap.a(context).a(TRACKING_ID);
		}
	}

	/** Activity start: a screen view hit with the activity's class simple name. */
	public void a(Activity activity) {
		b().c(activity.getClass().getSimpleName());
	}

	/** Activity stop: nothing to do here. */
	public void b(Activity activity) {
	}

	/** The tracker; one that records nothing if a(Context) wasn't called yet. */
	public static bn b() {
		bn t = instance.tracker;
		return t != null ? t : silent;
	}
}
