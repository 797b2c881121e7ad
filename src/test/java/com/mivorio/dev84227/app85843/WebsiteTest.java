/*
 * Tests the website screen, whose WebView settings, client callbacks, download listener, options
 * menu and back handling are reached through Robolectric's WebView shadow. JUnit makes a new
 * instance per test, so each test gets its own fully set-up activity. A test may recreate the
 * activity, so helpers look views up again on each call instead of keeping them.
 */
package com.mivorio.dev84227.app85843;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {
	/**
	 * setup() has run the full lifecycle by the time a test starts, so the initial page load has
	 * already been recorded.
	 */
	private ActivityController<Website104605> controller = Robolectric.buildActivity(Website104605.class).setup();

	/**
	 * This reads the current activity from the controller each time. After recreate() it therefore
	 * returns the new activity's WebView, not the old one's.
	 */
	private ShadowWebView web() {
		return shadowOf((WebView) controller.get().findViewById(R.id.webView1));
	}

	/**
	 * The down and up events are sent as one full press, so back handling that acts on either
	 * event sees it.
	 */
	private void back() {
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	// Loads the URL from strings with JavaScript, zoom and DOM storage; refresh reloads, progress follows the page
	@Test
	public void loadsReloadsAndShowsProgressWhileLoading() {
		Website104605 activity = controller.get();
		assertEquals(activity.getString(R.string.Website104605_webview_content), web().getLastLoadedUrl());
		WebSettings settings = activity.webView.getSettings();
		assertTrue(settings.getJavaScriptEnabled() && settings.getBuiltInZoomControls() && settings.supportZoom()
				&& settings.getDomStorageEnabled());

		WebViewClient client = web().getWebViewClient();
		// The page starts before the options menu exists. The next assertion therefore checks that
		// the busy state reaches a menu that is created later.
		client.onPageStarted(activity.webView, "http://127.0.0.1/", null);
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		MenuItem refresh = menu.findItem(R.id.refresh);
		assertTrue(refresh.getActionView() instanceof ProgressBar);
		client.onPageFinished(activity.webView, "http://127.0.0.1/");
		assertNull(refresh.getActionView());
		// After the page finishes, neither flag may stay set, or the spinner would come back when
		// the menu is next rebuilt.
		assertFalse(activity.progressPending || activity.busy);
		// A second page start must reach the menu that already exists, not only a newly built one.
		client.onPageStarted(activity.webView, "http://127.0.0.1/", null);
		assertTrue(refresh.getActionView() instanceof ProgressBar);

		assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, refresh));
		assertEquals(1, web().getReloadInvocations());
	}

	// tel:, mailto:, geo:, market: links and downloads go to other apps; other links stay
	@Test
	public void linksAndDownloadsGoToTheirApps() {
		Website104605 activity = controller.get();
		WebViewClient client = web().getWebViewClient();
		// Only tel: links map to ACTION_DIAL. The other schemes expect ACTION_VIEW carrying the
		// same URI as data.
		String[] links = { "tel:5550100", "mailto:a@b.c", "geo:48.85,2.35", "market://details?id=x" };
		for (String link : links) {
			assertTrue(client.shouldOverrideUrlLoading(activity.webView, link));
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(link.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, intent.getAction());
			assertEquals(link, intent.getDataString());
		}
		// An http link returns false, so the WebView loads it itself and no intent is started.
		assertFalse(client.shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1/page"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		web().getDownloadListener().onDownloadStart("http://127.0.0.1/f.pdf", "UA", "", "application/pdf", 10);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/f.pdf", view.getDataString());
		// The download intent must carry both the URL and the MIME type.
		assertEquals("application/pdf", view.getType());
	}

	// History survives a restart; back walks it, then leaves
	@Test
	public void historyIsRestoredAndBackWalksItThenLeaves() {
		web().pushEntryToHistory("http://127.0.0.1/a");
		web().pushEntryToHistory("http://127.0.0.1/b");
		// Recreating saves and restores instance state. The history pushed on the old WebView must
		// reach the new one, which ends on the last entry, b.
		controller.recreate();
		assertEquals("http://127.0.0.1/b", web().getLastLoadedUrl());
		back();
		assertEquals("http://127.0.0.1/a", controller.get().webView.getUrl());
		assertFalse(controller.get().isFinishing());
		// With history exhausted, back is no longer consumed by the WebView and finishes the
		// activity.
		back();
		assertTrue(controller.get().isFinishing());
	}
}
