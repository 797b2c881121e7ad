/*
 * Facade over two tracking paths, each guarded by a static flag: direct calls into the Google
 * Analytics tracking package, and calls through the AnalyticsTracker singleton. Callers begin with
 * startSession, which initialises the singleton, and then report screens, events and page views.
 * The user's choice is kept in the default shared preferences under ENABLE_ANALYTICS.
 * setupPreferences keeps that preference's checkbox and the tracker's opt-out state in step in
 * both directions.
 */
package com.mivorio.dev84227.app85843;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

public final class Analytics {
	
	private static boolean analyticsEnabled = true;
	private static boolean trackerEnabled = true;
	
	/**
	 * Besides the package call, this sends the singleton's trackAppLaunch event, which has an
	 * empty category, action and label and the value 0.
	 */
	static void stopTracking(Activity activity) {
		if (analyticsEnabled) {
			com.google.analytics.tracking.android.n.a().b(activity);
		}
		if (trackerEnabled) {
			final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			tracker.trackAppLaunch();
		}		
	}	
	
	static void trackScreen(Activity activity, String name) {
		if (analyticsEnabled) {
			com.google.analytics.tracking.android.n.a().a(activity);
		}
		if (trackerEnabled) {
			final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			tracker.trackScreen(name);
		}		
	}
	
	static void startSession(Context context) {
		if (analyticsEnabled) {
			com.google.analytics.tracking.android.n.a().a(context);
		}
		if (trackerEnabled) {
			final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			tracker.init(context);
		}		
	}
	
	static void sendEvent(final String category, final String action,
			final String label) {
		if (trackerEnabled) {
			final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			tracker.trackEvent(category, action, label, null);	
		}
	}	
	
	
	/**
	 * Sends one event down both paths: trackEvent makes the direct package call, and sendEvent
	 * goes through the singleton, which uses the package name as the label when label is null.
	 */
	static void trackEventAll(final String category, final String action,
			final String label) {
		Analytics.trackEvent(category, action, label);
		Analytics.sendEvent(category, action, label);
	}		
	
	static void trackEvent(final String category, final String action,
			final String label) {
		if (analyticsEnabled) {
			com.google.analytics.tracking.android.n.a();
			com.google.analytics.tracking.android.n.b().a(category, action, label, null);
		}
	}
	
	static void trackPageView(final String label) {
		if (analyticsEnabled) {
			com.google.analytics.tracking.android.n.a();
			com.google.analytics.tracking.android.n.b().c(label);
		}
	}
	
	/**
	 * Returns false when the context or the preferences are missing; otherwise returns the stored
	 * value, which defaults to true when the key has never been written.
	 */
	static boolean isAnalyticsEnabled(final Context context) {
		boolean enabled = false;
		if (context != null) {
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			if (prefs != null) {
				enabled = prefs.getBoolean("ENABLE_ANALYTICS", true);
			}
		}
		return enabled;
	}
	
	static void setAnalyticsEnabled(final Context context, final boolean enable) {
		if (context != null) {
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			if (prefs != null) {
				final SharedPreferences.Editor e = prefs.edit();
				e.putBoolean("ENABLE_ANALYTICS", enable);
				// commit writes synchronously, so the value is stored before this method returns.
				e.commit();				
			}
		}		
	}
	
	/**
	 * Does anything only when a tracking path is on. It loads the analytics preference screen,
	 * makes unticking the checkbox set the tracker's opt-out flag, and gives the tracker an
	 * AnalyticsPrefListener, which rewrites the stored value and the checkbox from any opt-out
	 * flag passed back through it.
	 */
	static void setupPreferences(final SherlockPreferenceActivity prefActivity) {
		if (isAnyEnabled()) {
			prefActivity.addPreferencesFromResource(R.xml.analytics_prefs);
			final CheckBoxPreference checkBox = (CheckBoxPreference) prefActivity.findPreference("ENABLE_ANALYTICS");
			if (checkBox != null) {
				final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(prefActivity);
				if (sharedPrefs != null)  {
					AnalyticsTracker.getInstance().setOptOutListener(new AnalyticsPrefListener(sharedPrefs, checkBox));					
				}	
				
				checkBox.setOnPreferenceChangeListener(new AnalyticsPrefChangeListener());
			}
		}		
	}	
	
	static boolean isAnyEnabled() {
		return analyticsEnabled || trackerEnabled;                      
	}
}
