/*
 * Checks the ad banners that fill each section's contentLayout: how often AdRegistry picks each
 * kind, how a failing MobPartnerBannerHelper banner gives way to a LeadBoltWebView, how stopping
 * the activity halts rotation, and how a click on the static banner reaches a browser. Ad outcomes
 * are read from the event lines logged under the GAStandIn tag, which ShadowLog collects.
 */
package com.mivorio.dev84227.app85843;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.mobpartner.android.publisher.views.MobPartnerAdBanner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Draws from a fresh AdRegistry until the pick is an instance of the wanted class. With a 10
	 * percent share this loops about ten times on average. The layout is emptied first so the
	 * banner becomes its sole child, and the assert fails the test if show returns false.
	 */
	static LinearLayout show(About18708 a, Class<? extends AdBannerBase> network) {
		AdBannerBase banner;
		do {
			banner = new AdRegistry().pickAd();
		} while (!network.isInstance(banner));
		LinearLayout content = (LinearLayout) a.findViewById(R.id.contentLayout);
		content.removeAllViews();
		assertTrue(banner.show(a, content, Direction.NONE));
		return content;
	}

	// Every section shows a banner in its contentLayout
	@Test
	public void sectionShowsBanner() {
		About18708 a = Robolectric.buildActivity(About18708.class).setup().get();
		LinearLayout content = (LinearLayout) a.findViewById(R.id.contentLayout);
		assertEquals(1, content.getChildCount());
		assertNotNull(content.findViewById(R.id.adView));
	}

	// A failing MobPartner banner gives its place to LeadBolt, which loads its section's ad page; the removed banner
	// stops rotating, as does the section's own MobPartner that failed during setup, and a failing LeadBolt gives its place too
	@Test
	public void failingMobPartnerIsReplacedByLeadBolt() {
		About18708 a;
		// The section's own first banner is random, so the activity is rebuilt until setup logged
		// a MobPartner failure; the log is cleared each round so that only the current build's
		// lines are searched.
		do {
			ShadowLog.clear();
			a = Robolectric.buildActivity(About18708.class).setup().get();
		} while (!ShadowLog.getLogsForTag("GAStandIn").toString().contains("event: MobPartner Banner/Failed/"));
		LinearLayout content = show(a, MobPartnerBannerHelper.class);
		assertTrue(content.findViewById(R.id.adView) instanceof MobPartnerAdBanner);
		// Running the queued main-looper tasks lets the banner's failure be handled, which puts a
		// LeadBoltWebView under the same adView id.
		shadowOf(Looper.getMainLooper()).idle();
		View ad = content.findViewById(R.id.adView);
		assertTrue(ad instanceof LeadBoltWebView);
		assertEquals("http://ad.leadboltads.net/show_app_ad?section_id=YOUR_LEADBOLT_SECTION_ID", shadowOf((LeadBoltWebView) ad).getLastLoadedUrl());
		// With the log cleared, two minutes of fake time would show any new MobPartner failure
		// event if either the removed banner or the setup one were still asking.
		ShadowLog.clear();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertFalse(ShadowLog.getLogsForTag("GAStandIn").toString().contains("event: MobPartner Banner/Failed/"));
		// A load error on the LeadBoltWebView must detach it and leave exactly one new banner in
		// the layout.
		shadowOf((LeadBoltWebView) ad).getWebViewClient().onReceivedError((LeadBoltWebView) ad, -2, "offline", "http://127.0.0.1/");
		assertNull(ad.getParent());
		assertEquals(1, content.getChildCount());
		assertNotNull(content.findViewById(R.id.adView));
	}

	// On stop the sections reach the networks: MobPartner's banner stops asking and rotating
	@Test
	public void stopHaltsMobPartnerRotation() {
		ActivityController<About18708> c = Robolectric.buildActivity(About18708.class).setup();
		LinearLayout content = show(c.get(), MobPartnerBannerHelper.class);
		c.pause().stop();
		// Two minutes after pause and stop the MobPartnerAdBanner must still be the one in the
		// layout, so no rotation replaced it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertTrue(content.findViewById(R.id.adView) instanceof MobPartnerAdBanner);
	}

	// The static banner opens its URL in the browser and records the click; a toast when no browser is there
	@Test
	public void staticBannerClickOpensBrowser() {
		About18708 a = Robolectric.buildActivity(About18708.class).setup().get();
		View ad = show(a, StaticAdView.class).findViewById(R.id.adView);
		ad.performClick();
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.mivorio.com/?utm_source=static_banner&utm_medium=app&utm_campaign=mivorio_app", view.getDataString());
		assertTrue(ShadowLog.getLogsForTag("GAStandIn").toString().contains("event: Static Ad/Clicked/"));
		// With activity checking on, startActivity throws when nothing resolves the intent, which
		// drives the second click to the toast and the Click Failed event.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ad.performClick();
		assertEquals("Error loading URL", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowLog.getLogsForTag("GAStandIn").toString().contains("event: Static Ad/Click Failed (Browser Not Found)/"));
	}

	// pickAd chooses by the percentages: MobPartner 10, LeadBolt 80, static 10
	@Test
	public void pickAdFollowsPercentages() {
		Map<Class<?>, Integer> counts = new HashMap<Class<?>, Integer>();
		AdRegistry registry = new AdRegistry();
		// Over 2000 draws the expected counts are 200, 1600 and 200. The bounds allow 100 below
		// and 120 above 200, and 120 either side of 1600. A size of 3 means each kind came up at
		// least once and there was no fourth.
		for (int i = 0; i < 2000; i++) {
			counts.merge(registry.pickAd().getClass(), 1, Integer::sum);
		}
		assertEquals(3, counts.size());
		assertTrue(counts.toString(), counts.get(MobPartnerBannerHelper.class) > 100 && counts.get(MobPartnerBannerHelper.class) < 320);
		assertTrue(counts.toString(), counts.get(LeadBoltAdView.class) > 1480 && counts.get(LeadBoltAdView.class) < 1720);
		assertTrue(counts.toString(), counts.get(StaticAdView.class) > 100 && counts.get(StaticAdView.class) < 320);
	}
}
