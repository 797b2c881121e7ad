/*
 * Provides shared action-bar navigation for the section screens. Each screen looks up its index in
 * SECTIONS, fills the bar's drop-down list from the section_titles array and selects its own
 * entry. Picking another entry starts that section's activity. The helper also inflates the common
 * menu and handles its settings and about items. List positions index both SECTIONS and
 * section_titles, so the two must stay in the same order.
 */
package com.mivorio.dev84227.app85843;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

// The sections of the app, in the order of the ActionBar's navigation list
final class ActionBarHelper {
	static final Class<?>[] SECTIONS = { Youtube10468.class, Youtube10471.class, Website104605.class, Contact6461.class, About18708.class };

	/**
	 * Matches the exact class, so a subclass of a section gets -1, which applyTheme ignores.
	 */
	static int getThemeId(Activity activity) {
		for (int i = 0; i < SECTIONS.length; i++) {
			if (SECTIONS[i] == activity.getClass()) {
				return i;
			}
		}
		return -1;
	}

	static String getTitle(Context context, int index) {
		// The index must lie within section_titles, or the array access throws.
		return context.getResources().getStringArray(R.array.section_titles)[index];
	}

	static void setupActionBar(final ActionBar actionBar, boolean homeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
		final Context context = actionBar.getThemedContext();
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.section_titles, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(adapter, new ActionBar.OnNavigationListener() {
			@Override
			public boolean onNavigationItemSelected(int position, long id) {
				// The themed context may wrap the activity, so ContextWrappers are unwrapped until
				// the Activity itself is reached and its class can be compared.
				Context c = context;
				while (!(c instanceof Activity) && c instanceof ContextWrapper) {
					c = ((ContextWrapper) c).getBaseContext();
				}
				// Choosing the entry of the screen already shown starts nothing and returns false.
				if (SECTIONS[position] == c.getClass()) {
					return false;
				}
				c.startActivity(new Intent(c, SECTIONS[position]));
				return true;
			}
		});
	}

	static void applyTheme(ActionBar actionBar, int themeId) {
		if (actionBar != null && themeId >= 0) {
			actionBar.setSelectedNavigationItem(themeId);
		}
	}

	static void inflateMenu(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.common_menu, menu);
	}

	static boolean handleOptionsItem(Activity activity, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.settings:
			activity.startActivity(new Intent(activity, SettingsActivity.class));
			return true;
		case R.id.about:
			// Dialog 0 is the version dialog that each screen builds in onCreateDialog.
			activity.showDialog(0);
			return true;
		default:
			return false;
		}
	}
}
