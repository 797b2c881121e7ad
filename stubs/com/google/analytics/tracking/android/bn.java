// Stand-in for Google Analytics v3's Tracker (obfuscated name bn): nothing is sent anywhere;
// hits go to the log (tag "GAStandIn") unless the app is opted out.
package com.google.analytics.tracking.android;

import android.util.Log;

public class bn {
	static final String TAG = "GAStandIn";

	private final ap owner; // null: a tracker that records nothing
	private final String trackingId;
	private boolean flag;
	private String appVersion;

	bn(ap owner, String trackingId) {
		this.owner = owner;
		this.trackingId = trackingId;
	}

	/** A boolean setting, only kept. */
	public void a(boolean value) {
		flag = value;
	}

	/** The app version setting, only kept. */
	public void b(String version) {
		appVersion = version;
	}

	/** A screen view hit. */
	public void c(String screen) {
		hit("screen: " + screen);
	}

	/** An event hit. */
	public void a(String category, String action, String label, Long value) {
		hit("event: " + category + "/" + action + "/" + label + "/" + value);
	}

	void hit(String line) {
		if (owner != null && !owner.isOptedOut()) {
			Log.i(TAG, line);
		}
	}
}
