/*
 * Checks the feed pipeline from download to screen. RssService fetches a URL, parses RSS 2.0, RSS
 * 1.0 or Atom, and stores rows in the entries provider, and the sections read those rows back as a
 * list with summaries, relative dates and thumbnails. A local HttpServer on a free loopback port
 * serves feed text from the feeds map and a small PNG for any path starting with /img. run drives
 * the service by hand so its worker thread can be joined before assertions. Further tests cover
 * row merging, channel trimming, the five-minute refresh rule and error toasts.
 */
package com.mivorio.dev84227.app85843;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FeedListTest {
	/**
	 * Maps each request path to the body served, so each non-image path a test fetches must be put
	 * here first.
	 */
	private final Map<String, String> feeds = new HashMap<String, String>();
	private HttpServer server;
	private String base;
	/**
	 * PNG bytes of a 6 by 4 image; the thumbnail check reads width 6 to show that the bitmap it
	 * got is this one.
	 */
	private byte[] image;

	@Before
	public void startServer() throws Exception {
		BufferedImage img = new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bytes);
		image = bytes.toByteArray();
		// Port 0 lets the system choose a free port, which is read back into base after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = path.startsWith("/img") ? image : feeds.get(path).getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			// Sending the body length up front gives a fixed-length response, unlike the /split
			// context, which sends 0 and so gets chunked output.
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Formats now minus the given minutes as a UTC timestamp of the kind Atom uses; for example,
	 * ago(5) is five minutes back and later shows as 5 minutes ago.
	 */
	private static String ago(long minutes) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(System.currentTimeMillis() - minutes * 60000));
	}

	/**
	 * The last service started anywhere in the app, or null when none has started.
	 */
	private Intent lastService() {
		List<Intent> started = shadowOf((Application) RuntimeEnvironment.getApplication()).getAllStartedServices();
		return started.isEmpty() ? null : started.get(started.size() - 1);
	}

	// As the service ends after its intents: destroyed, its worker thread stops
	private void run(Intent intent) throws InterruptedException {
		// onHandleIntent runs directly on the test thread. The service is then destroyed, and its
		// looper thread, read from the mServiceLooper field, must end within five seconds. Idling
		// the main looper afterwards delivers whatever the service posted there.
		ServiceController<RssService> service = Robolectric.buildService(RssService.class, intent).create();
		service.get().onHandleIntent(intent);
		Thread worker = ((Looper) ReflectionHelpers.getField(service.get(), "mServiceLooper")).getThread();
		service.destroy();
		worker.join(5000);
		assertFalse(worker.isAlive());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Writes the static feedUrl of the section given; any class other than Youtube10468 writes
	 * Youtube10471's.
	 */
	private void setFeedUrl(Class<?> type, String url) {
		if (type == Youtube10468.class)
			Youtube10468.feedUrl = url;
		else
			Youtube10471.feedUrl = url;
	}

	/**
	 * Rows for one channel in the provider's default order, which the asserts read as newest
	 * first.
	 */
	private Cursor entries(long channel) {
		return RuntimeEnvironment.getApplication().getContentResolver().query(EntriesContract.CONTENT_URI,
				null, "channel_id=" + channel, null, null);
	}

	/**
	 * Fetches base plus path into the given channel with MEDIA_SUPPORT on and YOU_TUBE_FEED off,
	 * then returns that channel's rows.
	 */
	private Cursor fetch(String path, long channel) throws InterruptedException {
		run(new Intent(RuntimeEnvironment.getApplication(), RssService.class).putExtra("URL", base + path)
				.putExtra("CHANNEL_ID", channel).putExtra("MEDIA_SUPPORT", true).putExtra("YOU_TUBE_FEED", false));
		return entries(channel);
	}

	/**
	 * Throws for an unknown column name, so a misspelled column fails the test at once.
	 */
	private static String column(Cursor rows, String name) {
		return rows.getString(rows.getColumnIndexOrThrow(name));
	}

	// The list job: each section's feed is fetched, stored and shown newest first with summary, relative date and thumbnail
	@Test
	public void sectionsFetchStoreAndShowTheirVideoFeeds() throws Exception {
		// Async tasks run inline on the thread that starts them, so thumbnail loads finish before
		// the idle that follows getView.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		for (Class<? extends SherlockListActivity> type : List.of(Youtube10468.class, Youtube10471.class)) {
			// The old entry has only yt:uploaded. The new one has published five minutes back and
			// yt:uploaded nine minutes back, and the 5 minutes ago shown later proves that
			// published wins.
			String old = ago(300);
			feeds.put("/yt", "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:media='http://search.yahoo.com/mrss/' xmlns:yt='http://gdata.youtube.com/schemas/2007'>"
					+ "<entry><title>Old clip</title><link rel='alternate' type='text/html' href='http://y/watch?v=old'/>"
					+ "<media:group><yt:uploaded>" + old + "</yt:uploaded></media:group></entry>"
					+ "<entry><published>" + ago(5) + "</published><title>New clip</title><link rel='alternate' type='text/html' href='http://y/watch?v=new'/>"
					+ "<media:group><media:content url='http://y/v/new' yt:format='5'/><media:content url='rtsp://y/new' yt:format='1'/>"
					+ "<media:description>About the new clip</media:description><media:thumbnail url='" + base + "/img'/>"
					+ "<yt:uploaded>" + ago(9) + "</yt:uploaded></media:group></entry></feed>");
			ActivityController<? extends SherlockListActivity> controller = Robolectric.buildActivity(type).setup();
			// Setup has already started the section's own fetch, whose URL ends in ?v=2 and is
			// flagged as a YouTube feed; that intent is replayed against the local server.
			Intent intent = lastService();
			assertTrue(intent.getStringExtra("URL").endsWith("?v=2"));
			assertTrue(intent.getBooleanExtra("YOU_TUBE_FEED", false));
			setFeedUrl(type, base + "/yt");
			run(intent.putExtra("URL", base + "/yt"));

			Cursor rows = entries(intent.getLongExtra("CHANNEL_ID", -1));
			assertEquals(2, rows.getCount());
			rows.moveToFirst();
			// Of the two media:content elements, the format 5 URL is stored as media_link rather
			// than the rtsp one. The thumbnail URL goes in thumb, and _data is filled in.
			assertEquals("http://y/v/new|" + base + "/img", column(rows, "media_link") + "|" + column(rows, "thumb"));
			assertNotNull(column(rows, "_data"));
			rows.moveToNext();
			// The old entry's stored pubdate is its yt:uploaded value passed through
			// DateParser.toStored.
			assertEquals(DateParser.toStored(old), column(rows, "pubdate"));

			SherlockListActivity activity = controller.get();
			ListAdapter adapter = activity.getListAdapter();
			assertEquals(2, adapter.getCount());
			// getView starts the thumbnail load, and idling the main looper delivers the bitmap to
			// the row before it is checked.
			View row = adapter.getView(0, null, activity.getListView());
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("New clip", ((TextView) row.findViewById(R.id.entry_title)).getText().toString());
			assertEquals("About the new clip", ((TextView) row.findViewById(R.id.entry_description)).getText().toString());
			assertEquals("5 minutes ago", ((TextView) row.findViewById(R.id.entry_date)).getText().toString());
			BitmapDrawable thumb = (BitmapDrawable) ((ImageView) row.findViewById(R.id.thumbnail)).getDrawable();
			assertEquals(6, thumb.getBitmap().getWidth());
			// Each round ends its activity before the next section is built.
			controller.pause().stop().destroy();
		}
	}

	// RSS 2.0 images (enclosure, media:thumbnail, HTML, channel image), RSS 1.0 and Atom xml:base/link rules,
	// a feed whose first chunk ends before its root element
	@Test
	public void rssRdfAndAtomFeedsGiveTheirRows() throws Exception {
		// Each item offers its image in a different way, and thumbs lists the one expected to win
		// per item: an image enclosure, media:thumbnail, an img in the description HTML, and for
		// the last item, whose enclosure is audio, the channel image.
		feeds.put("/rss", "<rss xmlns:content='http://purl.org/rss/1.0/modules/content/' xmlns:media='http://search.yahoo.com/mrss/'>"
				+ "<channel><image><url>" + base + "/img-chan</url></image>"
				+ "<item><title>Encoded</title><link>http://r/1</link><pubDate>Wed, 01 May 2013 10:00:00 GMT</pubDate>"
				+ "<content:encoded><![CDATA[<p>Full <b>body</b></p>]]></content:encoded><enclosure type='image/png' url='" + base + "/img-enc'/></item>"
				+ "<item><title>Media</title><link>http://r/2</link><pubDate>Tue, 30 Apr 2013 10:00:00 +0000</pubDate><description>Two</description>"
				+ "<media:thumbnail url='" + base + "/img-media'/></item>"
				+ "<item><title>Html</title><link>http://r/3</link><pubDate>Mon, 29 Apr 2013 10:00:00 GMT</pubDate>"
				+ "<description><![CDATA[Three <img src='" + base + "/img-html'>]]></description></item>"
				+ "<item><title>Plain</title><link>http://r/4</link><pubDate>Sun, 28 Apr 2013 10:00:00 GMT</pubDate><description>Four</description>"
				+ "<enclosure type='audio/mpeg' url='" + base + "/img-audio'/></item></channel></rss>");
		Cursor rows = fetch("/rss", 11);
		String[] thumbs = { "/img-enc", "/img-media", "/img-html", "/img-chan" };
		assertEquals(4, rows.getCount());
		for (int i = 0; rows.moveToNext(); i++)
			assertEquals(base + thumbs[i], column(rows, "thumb"));
		rows.moveToFirst();
		// For the first item, content:encoded replaces the description, the summary is its text
		// with tags stripped, and the GMT pubDate is stored as year-month-day
		// hours:minutes:seconds.
		assertEquals("<p>Full <b>body</b></p>", column(rows, "description"));
		assertEquals("Full body", column(rows, "summary"));
		assertEquals("2013-05-01 10:00:00", column(rows, "pubdate"));
		assertNotNull(column(rows, "_data"));

		feeds.put("/rdf", "<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#' xmlns='http://purl.org/rss/1.0/'"
				+ " xmlns:dc='http://purl.org/dc/elements/1.1/'><channel rdf:about='http://d/'><title>Channel</title></channel>"
				+ "<item rdf:about='http://d/1'><title>Rdf one</title><link>http://d/1</link><description>First</description>"
				+ "<dc:date>2013-05-01T12:00:00+02:00</dc:date></item></rdf:RDF>");
		rows = fetch("/rdf", 12);
		assertTrue(rows.moveToFirst());
		// The dc:date of 12:00 at plus two hours is stored as 10:00, in UTC.
		assertEquals("Rdf one|http://d/1|First|2013-05-01 10:00:00", column(rows, "title") + "|" + column(rows, "link")
				+ "|" + column(rows, "summary") + "|" + column(rows, "pubdate"));

		feeds.put("/atom", "<feed xmlns='http://www.w3.org/2005/Atom' xml:base='http://a.org/blog/feed.xml'><entry xml:base='posts/'>"
				+ "<title>Atom one</title><link rel='alternate' type='text/html' href='one.html'/><link rel='replies' type='text/html' href='c.html'/>"
				+ "<link rel='self' type='application/atom+xml' href='one.xml'/><summary>Sum</summary><updated>2013-05-01T10:00:00Z</updated></entry></feed>");
		rows = fetch("/atom", 13);
		assertTrue(rows.moveToFirst());
		// Relative hrefs resolve against the entry's xml:base, which itself resolves against the
		// feed's: posts/ beside feed.xml gives the blog/posts/ path. Only the alternate link is
		// kept; replies and self are ignored.
		assertEquals("Atom one|http://a.org/blog/posts/one.html|Sum|2013-05-01 10:00:00", column(rows, "title") + "|" + column(rows, "link")
				+ "|" + column(rows, "summary") + "|" + column(rows, "pubdate"));

		feeds.put("/atom2", "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:media='http://search.yahoo.com/mrss/'"
				+ " xmlns:yt='http://gdata.youtube.com/schemas/2007' xml:base='http://a.org'><entry xml:base='posts/'><link href='two.html'/>"
				+ "<published>2013-05-02T10:00:00Z</published><media:group><media:content url='https://s.org/two.mp4' yt:format='5'/></media:group></entry>"
				+ "<entry xml:base='posts/'><link href='https://s.org/three'/><published>2013-05-01T10:00:00Z</published></entry></feed>");
		// With YOU_TUBE_FEED on and no MEDIA_SUPPORT extra, a link without rel still counts and
		// media:content still fills media_link. An absolute href ignores xml:base, while a
		// relative one becomes the posts/ path under the site root.
		run(new Intent(RuntimeEnvironment.getApplication(), RssService.class).putExtra("URL", base + "/atom2")
				.putExtra("CHANNEL_ID", 14L).putExtra("YOU_TUBE_FEED", true));
		rows = entries(14);
		assertTrue(rows.moveToFirst());
		assertEquals("http://a.org/posts/two.html|https://s.org/two.mp4", column(rows, "link") + "|" + column(rows, "media_link"));
		assertTrue(rows.moveToNext());
		assertEquals("https://s.org/three", column(rows, "link"));

		// Length 0 makes the response chunked, and the flush sends the XML declaration on its own,
		// so the first input the parser gets ends before the rss element.
		server.createContext("/split", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			OutputStream out = exchange.getResponseBody();
			out.write("<?xml version='1.0'?>".getBytes("UTF-8"));
			out.flush();
			out.write("<rss><channel><item><title>Split</title><link>http://r/s</link></item></channel></rss>".getBytes("UTF-8"));
			out.close();
		});
		assertEquals(1, fetch("/split", 15).getCount());
	}

	// A second fetch updates rows in place; over 200 entries a channel is cut to its newest 100 and their files
	@Test
	public void storeKeepsOneRowPerLinkAndTrimsLongChannels() throws Exception {
		// Fetching the same single item twice leaves one row, so a second fetch updates rather
		// than adds.
		feeds.put("/one", "<rss><channel><item><title>One</title><link>http://r/1</link></item></channel></rss>");
		fetch("/one", 21);
		assertEquals(1, fetch("/one", 21).getCount());

		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues channel = new ContentValues();
		channel.put("link", "http://r/");
		// A bare channel row gives a fresh id for the trim check.
		long id = ContentUris.parseId(resolver.insert(ChannelsContract.CONTENT_URI, channel));
		File thumb = File.createTempFile("thumb", ".jpg");
		// 201 entries is one over the 200 limit. The pubdates are zero-padded so text order
		// matches time order, and only the oldest entry has a file.
		for (int i = 0; i < 201; i++) {
			ContentValues values = new ContentValues();
			values.put("channel_id", id);
			values.put("link", "http://r/" + i);
			values.put("pubdate", String.format("2013-01-01 00:%03d", i));
			values.put("_data", i == 0 ? thumb.getPath() : null);
			resolver.insert(EntriesContract.CONTENT_URI, values);
		}
		// Opening and closing FeedDatabaseHelper must leave the newest 100, 101 through 200, so
		// the last row is 101 and the oldest entry's file is gone.
		new FeedDatabaseHelper(RuntimeEnvironment.getApplication()).close();
		Cursor rows = entries(id);
		assertEquals(100, rows.getCount());
		rows.moveToLast();
		assertEquals("2013-01-01 00:101", column(rows, "pubdate"));
		assertFalse(thumb.exists());
	}

	// Progress item, the 5-minute rule (its channel cursor closed), the refresh item, and the toasts for malformed XML and a closed port
	@Test
	public void errorsShowTheirMessageAndRefreshHonoursFiveMinutes() throws Exception {
		feeds.put("/f", "<rss><channel><item><title>Kept</title><link>http://r/1</link></item></channel></rss>");
		ActivityController<Youtube10468> controller = Robolectric.buildActivity(Youtube10468.class).setup();
		Youtube10468 activity = controller.get();
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Changing feedUrl between pause and resume makes the resumed section start a fetch of the
		// new URL, which run then carries out.
		controller.pause();
		Youtube10468.feedUrl = base + "/f";
		controller.resume();
		run(lastService());
		assertEquals(1, entries(activity.channelId).getCount());

		feeds.put("/f", "<rss><channel><item><title>Broken</item></channel></rss>");
		// Straight after a successful fetch, refreshFeed(false) must start no service. Comparing
		// the open CloseGuard set before and after shows that the channel cursor it opened was
		// closed.
		shadowOf((Application) RuntimeEnvironment.getApplication()).clearStartedServices();
		Set<?> openGuards = ReflectionHelpers.getStaticField(ShadowCloseGuard.class, "openCloseGuards");
		List<Object> openBefore = new ArrayList<Object>(openGuards);
		activity.refreshFeed(false);
		assertNull(lastService());
		assertTrue(openBefore.containsAll(new ArrayList<Object>(openGuards)));
		// The refresh item starts a fetch even now. One main-looper task later the item carries a
		// progress action view; once the looper is idle, that view is gone, the parse error toast
		// has shown, and the earlier row is still there.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.refresh));
		Intent intent = lastService();
		Robolectric.buildService(RssService.class, intent).create().get().onHandleIntent(intent);
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertNotNull(menu.findItem(R.id.refresh).getActionView());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(menu.findItem(R.id.refresh).getActionView());
		assertEquals("Error parsing XML", ShadowToast.getTextOfLatestToast());
		assertEquals(1, entries(activity.channelId).getCount());
		shadowOf((Application) RuntimeEnvironment.getApplication()).clearStartedServices();
		// After the failed fetch, the refresh item starts another service at once.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.refresh));
		assertNotNull(lastService());

		// Binding port 0 and then closing the socket gives a loopback port with nothing listening,
		// so the fetch is refused and the toast carries that message.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = socket.getLocalPort();
		socket.close();
		controller.pause();
		Youtube10468.feedUrl = "http://127.0.0.1:" + port + "/f";
		controller.resume();
		run(lastService());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
	}
}
