/*
 * Preference change listener that turns the checkbox's new Boolean into the tracker's opt-out
 * flag, so unticked means opted out, and always accepts the change.
 */
package com.mivorio.dev84227.app85843;

import android.preference.Preference;

final class AnalyticsPrefChangeListener implements Preference.OnPreferenceChangeListener {

	@Override
	public final boolean onPreferenceChange(final Preference pref, final Object newValue) {		
		final boolean analyticsEnabled = (Boolean) newValue;		
		final boolean disabled = !analyticsEnabled;
		AnalyticsTracker.getInstance().setOptOut(disabled);	
		return true;
	}
}
