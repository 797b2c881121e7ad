/*
 * Singleton wrapping the Google Analytics tracking objects. init must run first: until it receives
 * a non-null context, analytics and tracker stay null and every tracking and opt-out method does
 * nothing. The first successful init also registers an AnalyticsOptOutListener and installs an
 * uncaught-exception handler.
 */
package com.mivorio.dev84227.app85843;

import android.content.Context;

public final class AnalyticsTracker {

	private static boolean enabled = true;

	private Context appContext = null;
	private com.google.analytics.tracking.android.ap analytics;
	private com.google.analytics.tracking.android.bn tracker;

	// Lets AnalyticsTrackerHolder create the single instance
	AnalyticsTracker() {
	}
	
	public static AnalyticsTracker getInstance() {
		return AnalyticsTrackerHolder.INSTANCE;
	}

	public final void init(final Context context) {
		// Read before appContext is assigned, so the listener and handler are installed only once.
		// A first call with a null context leaves appContext null, so the next call still counts
		// as the first.
		boolean trackerFirstInit = (appContext == null);
		if (context != null) {
			if (enabled) {
				appContext = context.getApplicationContext();
				analytics = com.google.analytics.tracking.android.ap.a(context);
				tracker = analytics.a("UA-XXXXXXXX-X");
				tracker.a(true);
				tracker.b("3.1.1 (Free)");
			}			
		}
		if (trackerFirstInit && tracker != null) {
			setOptOutListener(new AnalyticsOptOutListener(this));
			com.google.analytics.tracking.android.v.a().a(300);
			// The previous default handler is passed in along with the tracker and the application
			// context.
			Thread.setDefaultUncaughtExceptionHandler(new com.google.analytics.tracking.android.s(tracker, 
					com.google.analytics.tracking.android.v.a(), Thread.getDefaultUncaughtExceptionHandler(), appContext));
		}
	}	

	public final void setOptOutListener(final OptOutCallback listener) {
		if (analytics != null) {
			analytics.a(new TrackerCallbackAdapter(this, listener));
		}
	}	

	public final void trackScreen(final String name) {
		if (tracker != null && enabled) {
			tracker.c(name);
		}
	}	

	public final void trackEvent(final String category, final String action, final String label,
			final Long value) {
		if (tracker != null && enabled) {
			String extraLabel = label;
			// A null label becomes the package name, while an empty label, as sent by
			// trackAppLaunch, goes out unchanged.
			if (extraLabel == null) {
				extraLabel = "com.mivorio.dev84227.app85843";
			}
			tracker.a(category, action, extraLabel, value);
		}
	}

	public final void trackAppLaunch() {
		trackEvent("", "", "", Long.valueOf(0));
	}

	public final void setOptOut(final boolean optedOut) {
		if (analytics != null) {
			analytics.b(optedOut);
		}
	}

	public final void saveOptOut(final boolean analyticsEnabled) {
		Analytics.setAnalyticsEnabled(appContext, analyticsEnabled);
	}
}
