/*
 * Checks AnalyticsTracker through the lines it logs under the GAStandIn tag: screen and ad event
 * hits, the ENABLE_ANALYTICS checkbox in SettingsActivity that stops them until it is ticked
 * again, and the crash handler installed when Website104605 starts. The tracker is a singleton
 * that all tests share, so its opt-out is reset after each one.
 */
package com.mivorio.dev84227.app85843;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.CheckBoxPreference;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	/**
	 * Without this, a test that leaves the tracker opted out would silence hits in every later
	 * test.
	 */
	@After
	public void optIn() {
		AnalyticsTracker.getInstance().setOptOut(false);
	}

	/**
	 * Returns the messages logged so far and clears the log, so each call sees only the hits made
	 * since the previous call.
	 */
	private static List<String> hits() {
		List<String> hits = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAStandIn")) {
			hits.add(item.msg);
		}
		ShadowLog.clear();
		return hits;
	}

	// Screen views and ad events reach the stand-in; the settings checkbox opts out and no hit comes until it is back on
	@Test
	public void hitsReachStandInUntilOptedOutInSettings() {
		About18708 a = Robolectric.buildActivity(About18708.class).setup().get();
		AdsTest.show(a, MobPartnerBannerHelper.class);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> hits = hits();
		assertTrue(hits.toString(), hits.contains("screen: About"));
		assertTrue(hits.toString(), hits.contains("event: MobPartner Banner (User Pool)/Failed/com.mivorio.dev84227.app85843/null"));
		assertTrue(hits.toString(), hits.contains("event: MobPartner Banner/Failed/null/null"));

		CheckBoxPreference box = (CheckBoxPreference) Robolectric.buildActivity(SettingsActivity.class).setup().get().findPreference("ENABLE_ANALYTICS");
		assertTrue(box.isChecked());
		// Calls the preference's onClick by reflection to toggle it as a tap does, then checks
		// that it is unticked.
		ReflectionHelpers.callInstanceMethod(box, "onClick");
		assertFalse(box.isChecked());
		a = Robolectric.buildActivity(About18708.class).setup().get();
		AdsTest.show(a, MobPartnerBannerHelper.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(hits().isEmpty());

		box = (CheckBoxPreference) Robolectric.buildActivity(SettingsActivity.class).setup().get().findPreference("ENABLE_ANALYTICS");
		assertFalse(box.isChecked());
		// Ticked again, the box lets the next screen opened log its screen view.
		ReflectionHelpers.callInstanceMethod(box, "onClick");
		Robolectric.buildActivity(Contact6461.class).setup();
		assertTrue(hits().contains("screen: Contact Us"));
	}

	// The crash reporter that init installs records the crash and hands it to the previous handler
	@Test
	public void crashIsRecordedAndHandedOn() {
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		try {
			// This lambda is the previous handler that the installed one must pass crashes to. The
			// finally block restores the runner's own handler for later tests.
			Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
			// appContext is cleared before Website104605 starts, and after that start the default
			// handler is expected to record the exception and hand on the same object.
			ReflectionHelpers.setField(AnalyticsTracker.getInstance(), "appContext", null);
			Robolectric.buildActivity(Website104605.class).setup();
			RuntimeException crash = new RuntimeException("boom");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertTrue(hits().contains("exception: java.lang.RuntimeException: boom"));
			assertSame(crash, handedOn.get(0));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}
}
