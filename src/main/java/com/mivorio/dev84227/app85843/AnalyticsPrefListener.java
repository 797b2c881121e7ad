/*
 * Opt-out callback for the analytics settings screen. It stores the inverse of the opt-out flag
 * under ENABLE_ANALYTICS and ticks or unticks the checkbox to match, so the saved value and the
 * visible setting agree.
 */
package com.mivorio.dev84227.app85843;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;

final class AnalyticsPrefListener  implements OptOutCallback {
	final SharedPreferences sharedPrefs;
	final CheckBoxPreference checkBox;
	AnalyticsPrefListener(final SharedPreferences prefs, final CheckBoxPreference cb) {
		sharedPrefs = prefs;
		checkBox = cb;		
	}

	@Override
	public final void onOptOutChanged(final boolean optedOut) {
		final boolean analyticsEnabled = !optedOut;
		
		final SharedPreferences.Editor e = sharedPrefs.edit();
		e.putBoolean("ENABLE_ANALYTICS", analyticsEnabled);
		e.commit();				
		checkBox.setChecked(analyticsEnabled);				
	}
}
