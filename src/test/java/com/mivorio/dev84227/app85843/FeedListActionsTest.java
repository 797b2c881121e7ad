/*
 * Checks what a user does with the two feed sections, Youtube10468 and Youtube10471:
 * pull-to-refresh on the list header, taps and long presses on rows, and the RSSContentActivity
 * screen that shows one entry and routes the links in its WebView. Rows come from addEntries,
 * which writes straight into the entries provider, so no fetch is needed. Touch gestures are built
 * by drag, and settle waits out the header's real-clock animation.
 */
package com.mivorio.dev84227.app85843;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FeedListActionsTest {
	/**
	 * The tap test expects the video id abc1 to be taken from this link's v parameter.
	 */
	private static final String YT = "http://www.youtube.com/watch?v=abc1&feature=g";

	// d() at start shows the header without calling the listener (one service start); FEED_PROCESSED fills the list
	@Test
	public void pullPastHeaderRefreshesShortPullSnapsBack() throws Exception {
		// Both sections run the same script, each with its own feedUrl in the broadcast.
		for (Class<? extends Activity> type : java.util.Arrays.asList(Youtube10468.class, Youtube10471.class)) {
			Activity a = Robolectric.buildActivity(type).setup().get();
			ShadowActivity sa = shadowOf(a);
			View pull = a.findViewById(R.id.pull_refresh_list);
			TextView label = (TextView) pull.findViewById(R.id.pull_to_refresh_text);
			// Setup starts a fetch at once, so the header already shows the refreshing label and
			// is scrolled into view, which gives a negative scrollY.
			assertEquals(a.getString(R.string.pull_to_refresh_refreshing_label), label.getText().toString());
			assertTrue(pull.getScrollY() < 0);
			// The one service start from setup carries the section's CHANNEL_ID, and the rows are
			// inserted for that channel; no second start may follow.
			addEntries(a, sa.getNextStartedService().getLongExtra("CHANNEL_ID", -1));
			assertNull(sa.getNextStartedService());
			// After the broadcast naming the section's own feedUrl, the header returns to the pull
			// label at scrollY 0. Position 0 is the header, as the tap test also shows, so three
			// rows give four children.
			a.sendBroadcast(new Intent("com.mivorio.dev84227.app85843.intent.action.FEED_PROCESSED")
					.putExtra("URL", type == Youtube10468.class ? Youtube10468.feedUrl : Youtube10471.feedUrl));
			settle();
			assertEquals(a.getString(R.string.pull_to_refresh_pull_label), label.getText().toString());
			assertEquals(0, pull.getScrollY());
			assertEquals(4, ((ListView) a.findViewById(android.R.id.list)).getChildCount());

			// A pull from y 150 to 210 brings the header into view but stays short of the release
			// point. The label stays on pull, and letting go snaps back without starting a
			// service.
			drag(a, MotionEvent.ACTION_DOWN, 0, MotionEvent.ACTION_MOVE, 30, MotionEvent.ACTION_MOVE, 60);
			assertTrue(pull.getScrollY() < 0);
			assertEquals(a.getString(R.string.pull_to_refresh_pull_label), label.getText().toString());
			drag(a, MotionEvent.ACTION_UP, 60);
			settle();
			assertEquals(0, pull.getScrollY());
			assertNull(sa.getNextStartedService());

			// A 300-pixel pull passes the release point. Letting go switches to the refreshing
			// label and starts RssService.
			drag(a, MotionEvent.ACTION_DOWN, 0, MotionEvent.ACTION_MOVE, 30, MotionEvent.ACTION_MOVE, 300);
			assertEquals(a.getString(R.string.pull_to_refresh_release_label), label.getText().toString());
			drag(a, MotionEvent.ACTION_UP, 300);
			assertEquals(a.getString(R.string.pull_to_refresh_refreshing_label), label.getText().toString());
			assertEquals(RssService.class.getName(), sa.getNextStartedService().getComponent().getClassName());
		}
	}

	@Test
	public void tapPlaysVideoInAppOrBrowserElseOpensMediaLink() {
		Youtube10468 a = Robolectric.buildActivity(Youtube10468.class).setup().get();
		// The rows are inserted after setup, so the cursor is requeried before they can show.
		addEntries(a, a.channelId);
		a.cursor.requery();
		ListView list = a.getListView();
		// Position 0 is the header and starts nothing.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
		// With nothing resolving the vnd.youtube intent, the first row opens its watch link in a
		// viewer.
		assertEquals(Uri.parse(YT), clicked(a, list, 1).getData());
		Intent play = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:abc1"));
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.google.android.youtube";
		app.activityInfo.name = "Player";
		// Once an app resolves the vnd.youtube intent, the same tap starts it with the id from the
		// v parameter, which is also put in VIDEO_ID.
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(play, app);
		Intent started = clicked(a, list, 1);
		assertEquals(play.getData(), started.getData());
		assertEquals("abc1", started.getStringExtra("VIDEO_ID"));
		// Row 2 has a media_link and opens it; row 3 has none and opens its link.
		assertEquals(Uri.parse("http://ex.com/b.mp4"), clicked(a, list, 2).getData());
		assertEquals(Uri.parse("http://ex.com/c"), clicked(a, list, 3).getData());
	}

	@Test
	public void longPressSharesEntryLink() {
		Youtube10471 a = Robolectric.buildActivity(Youtube10471.class).setup().get();
		addEntries(a, a.channelId);
		a.cursor.requery();
		ListView list = a.getListView();
		AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
		// The long-press listener returns true even on the header, but starts nothing there.
		assertTrue(l.onItemLongClick(list, null, 0, 0));
		assertNull(shadowOf(a).getNextStartedActivity());
		// Position 2 is the second newest entry, whose link is shared as plain text through a
		// chooser.
		assertTrue(l.onItemLongClick(list, null, 2, 0));
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://ex.com/b"));
	}

	@Test
	public void contentScreenShowsEntryFromListExtras() {
		// These are the extras the list passes. Without OPEN_LINK_IN_APP the description HTML is
		// loaded with the link as its base URL; with it, the link itself is loaded.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RSSContentActivity.class).putExtra("title", "T")
				.putExtra("link", "http://ex.com/a").putExtra("description", "<p>Body</p>").putExtra("FORMATTED_DATE", "2 hours ago");
		RSSContentActivity a = Robolectric.buildActivity(RSSContentActivity.class, i).setup().get();
		assertEquals("T", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals("2 hours ago", ((TextView) a.findViewById(R.id.entry_date)).getText().toString());
		ShadowWebView.LoadDataWithBaseURL d = shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL();
		assertEquals("http://ex.com/a", d.baseUrl);
		assertEquals("<p>Body</p>", d.data);
		assertEquals("text/html", d.mimeType);
		a = Robolectric.buildActivity(RSSContentActivity.class, i.putExtra("OPEN_LINK_IN_APP", true)).setup().get();
		assertEquals("http://ex.com/a", shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void contentWebViewClientShowsProgressAndRoutesLinks() {
		RSSContentActivity a = Robolectric.buildActivity(RSSContentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RSSContentActivity.class).putExtra("description", "x")).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webView1);
		// The client is taken from the shadow so its callbacks can be called directly, without a
		// page load.
		WebViewClient c = shadowOf(web).getWebViewClient();
		View progress = a.findViewById(R.id.pull_to_refresh_progress);
		c.onPageStarted(web, "http://ex.com/", null);
		assertTrue(a.isLoading);
		assertEquals(View.VISIBLE, progress.getVisibility());
		c.onPageFinished(web, "http://ex.com/");
		assertFalse(a.isLoading);
		assertEquals(View.GONE, progress.getVisibility());
		// Each scheme must be taken over and sent to an app: tel: as a dial, the others as a view.
		String[][] links = { { "tel:123", Intent.ACTION_DIAL }, { "mailto:a@ex.com", Intent.ACTION_VIEW },
				{ "geo:0,0?q=x", Intent.ACTION_VIEW }, { "market://details?id=x", Intent.ACTION_VIEW } };
		for (String[] l : links) {
			assertTrue(c.shouldOverrideUrlLoading(web, l[0]));
			Intent started = shadowOf(a).getNextStartedActivity();
			assertEquals(l[1], started.getAction());
			assertEquals(Uri.parse(l[0]), started.getData());
		}
		// With an UNKNOWN_TYPE hit-test result, the client loads the URL in the same WebView and
		// starts nothing. With a SRC_ANCHOR_TYPE result it opens the URL outside and leaves the
		// last loaded URL unchanged.
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
		assertTrue(c.shouldOverrideUrlLoading(web, "http://ex.com/next"));
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("http://ex.com/next", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://ex.com/t"));
		assertTrue(c.shouldOverrideUrlLoading(web, "http://ex.com/t"));
		assertEquals(Uri.parse("http://ex.com/t"), shadowOf(a).getNextStartedActivity().getData());
		assertEquals("http://ex.com/next", shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * Taps a row, requires that it started an ACTION_VIEW, and returns that intent so its URI can
	 * be checked.
	 */
	private static Intent clicked(Activity a, ListView list, int position) {
		list.performItemClick(null, position, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i;
	}

	/**
	 * Inserts three entries for the channel, each with its link as its title. Their pubdates
	 * descend in array order, so the list shows them in that order at positions 1 to 3. Only the
	 * second has a media_link.
	 */
	private static void addEntries(Activity a, long channelId) {
		String[][] rows = { { YT, "", "04" }, { "http://ex.com/b", "http://ex.com/b.mp4", "03" }, { "http://ex.com/c", "", "02" } };
		for (String[] r : rows) {
			ContentValues v = new ContentValues();
			v.put("channel_id", channelId);
			v.put("title", r[0]);
			v.put("link", r[0]);
			v.put("media_link", r[1]);
			v.put("pubdate", "2024-01-" + r[2] + " 10:00:00");
			v.put("summary", "s");
			a.getContentResolver().insert(EntriesContract.CONTENT_URI, v);
		}
	}

	/**
	 * Reads pairs of action and offset. Each event is placed at x 100 and y 150 plus the offset,
	 * so a move to 300 lies 300 pixels below the down point. Events go through the activity so the
	 * list's own touch handling sees them.
	 */
	private static void drag(Activity a, int... actionAndDy) {
		for (int i = 0; i < actionAndDy.length; i += 2) {
			long now = SystemClock.uptimeMillis();
			MotionEvent e = MotionEvent.obtain(now, now, actionAndDy[i], 100, 150 + actionAndDy[i + 1], 0);
			a.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	// HeaderScrollRunnable times its snap-back on the real clock
	private static void settle() throws InterruptedException {
		// The looper is run before the sleep to post the first scroll step, and after it to run
		// the steps that real time has made due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Thread.sleep(250);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
