/*
 * Checks the app's section navigation under Robolectric. Each test builds every section activity
 * through a full lifecycle, then drives it only through the action bar list, the options menu or
 * the About screen's views. The helper methods share one order: build the activity, fetch its
 * Sherlock action bar, then select an item and collect the activity it started.
 */
package com.mivorio.dev84227.app85843;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	private static final String[] TITLES = { "Videos", "Playlists", "Website", "Contact Us", "About" };

	/**
	 * The section's class comes from ActionBarHelper.SECTIONS by index. setup() runs create, start
	 * and resume, so the action bar and its list are ready before any assertion.
	 */
	private static Activity build(int section) {
		return (Activity) Robolectric.buildActivity(ActionBarHelper.SECTIONS[section].asSubclass(Activity.class)).setup().get();
	}

	/**
	 * Each section must extend one of the two Sherlock bases. Any other activity type fails here
	 * with a ClassCastException.
	 */
	private static ActionBar bar(Activity a) {
		return a instanceof SherlockActivity ? ((SherlockActivity) a).getSupportActionBar() : ((SherlockListActivity) a).getSupportActionBar();
	}

	/**
	 * Idling the main looper runs work that the selection posts. The loop then drains every
	 * further started intent, so a later call on the same activity sees only its own start. The
	 * result is null when nothing was started.
	 */
	private static Intent select(Activity a, int position) {
		bar(a).setSelectedNavigationItem(position);
		shadowOf(Looper.getMainLooper()).idle();
		Intent first = shadowOf(a).getNextStartedActivity();
		while (shadowOf(a).getNextStartedActivity() != null) { }
		return first;
	}

	// Each section lists the five sections with itself selected; another starts that section, itself nothing
	@Test
	public void everySectionNavigatesToTheOthers() {
		// For example, i = 4 gives other = (4 + 1) % 5 = 0, so the last section navigates back to
		// the first.
		for (int i = 0; i < 5; i++) {
			Activity a = build(i);
			assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar(a).getNavigationMode());
			assertEquals(5, bar(a).getNavigationItemCount());
			assertEquals(i, bar(a).getSelectedNavigationIndex());
			assertEquals(TITLES[i], ActionBarHelper.getTitle(a, i));
			assertNull(shadowOf(a).getNextStartedActivity());
			int other = (i + 1) % 5;
			assertEquals(ActionBarHelper.SECTIONS[other].getName(), select(a, other).getComponent().getClassName());
			// Reselecting the current section must start nothing.
			assertNull(select(a, i));
		}
	}

	// The common menu of every section: Settings starts the settings screen, About shows the app's name and version
	@Test
	public void everySectionMenuOpensSettingsAndAboutDialog() {
		for (int i = 0; i < 5; i++) {
			Activity a = build(i);
			Menu menu = new RoboMenu(a);
			a.onCreateOptionsMenu(menu);
			// onMenuItemSelected with the options-panel feature routes to onOptionsItemSelected,
			// as a real menu tap would.
			assertTrue(a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.settings)));
			assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			assertTrue(a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.about)));
			ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("Mivorio", dialog.getTitle().toString());
			assertEquals("Mivorio Version 1.0", dialog.getMessage().toString());
		}
	}

	// About shows its title, description and link; the link opens in the browser, or a toast when none can
	@Test
	public void aboutShowsTextAndLinkOpensBrowser() {
		Activity a = build(4);
		assertEquals("About Mivorio", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals("Videos and news from Mivorio.", ((TextView) a.findViewById(R.id.description)).getText().toString());
		TextView link = (TextView) a.findViewById(R.id.website);
		assertEquals("http://www.mivorio.com/about", link.getText().toString());
		link.performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.mivorio.com/about", view.getDataString());
		// With activity checking on, starting an intent that no registered activity handles throws
		// ActivityNotFoundException. That makes the second click take the toast path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		link.performClick();
		assertEquals("No application could be found to open the url.", ShadowToast.getTextOfLatestToast());
	}
}
