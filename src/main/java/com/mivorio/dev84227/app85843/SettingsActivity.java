/*
 * The settings screen opened from the common menu; its preferences are set up by
 * Analytics.setupPreferences.
 */
package com.mivorio.dev84227.app85843;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

public class SettingsActivity extends SherlockPreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.setupPreferences(this);
	}
}
