/*
 * Checks that the activity the manifest marks as launcher is Youtube10468, and that it comes up
 * with a list adapter, list navigation with five entries and the first one selected, and refresh,
 * settings and about items in its options menu.
 */
package com.mivorio.dev84227.app85843;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

// The start: Robolectric builds the launcher activity named in the manifest
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void launcherComesUpWithListNavigationAndMenu() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving MAIN and LAUNCHER within the app's own package, rather than naming the class,
		// is what ties the check to the manifest entry.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertNotNull(launcher);
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		SherlockListActivity activity = (SherlockListActivity) Robolectric.buildActivity(type, main).setup().get();

		assertEquals(Youtube10468.class, activity.getClass());
		ListView list = activity.getListView();
		assertNotNull(list.getAdapter());

		ActionBar bar = activity.getSupportActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar.getNavigationMode());
		assertEquals(5, bar.getNavigationItemCount());
		assertEquals(0, bar.getSelectedNavigationIndex());

		// RoboMenu gives onCreateOptionsMenu a real Menu to inflate into without a window.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.refresh));
		assertNotNull(menu.findItem(R.id.settings));
		assertNotNull(menu.findItem(R.id.about));
	}
}
