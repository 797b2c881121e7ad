/*
 * Downloads the feed named by an intent's "URL" extra and feeds the response stream to a
 * rule-driven parser, one intent at a time on the service's worker thread. For ordinary feeds it
 * reads the first 1024 bytes to pick the RDF, RSS and Atom rule sets. Flickr feeds skip that check
 * and use the RSS rules only. The rules come from FeedElementBuilder, and parse output goes to a
 * FeedItemState built with the content resolver and channel id. Broadcasts bracket the work,
 * failures are shown as toasts posted to the main-thread handler, and the static currentParser
 * lets onDestroy stop a parse still in progress.
 */
package com.mivorio.dev84227.app85843;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.saxrules.parser.ParseException;
import com.saxrules.parser.RuleParser;
import com.saxrules.parser.rules.Instruction;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class RssService extends IntentService {
	/**
	 * Incremented before each download and decremented after it; FEED_PROCESSED is broadcast only
	 * when it falls back to zero.
	 */
	private static int activeRequests = 0;
	/**
	 * Static so onDestroy can reach the parser started in onHandleIntent; it is set just before
	 * parsing and cleared at the end of each intent.
	 */
	private static RuleParser currentParser = null;

	private long channelId = -1L;
	private String url = "";
	/**
	 * Weak reference to the Handler created in onCreate, which runs on the main thread, so
	 * showMessage can post toasts from the worker thread.
	 */
	private WeakReference handlerRef = null;
	private Handler handler = null;
	private FeedItemState feedWriter = null;
	private FeedElementBuilder feedParsers = null;

	public RssService() {
		super("RssService");
		// Built once per service instance and reused for every intent.
		feedParsers = new FeedElementBuilder();
	}

	/**
	 * Posts a Toast to the main thread; it does nothing if onCreate has not set the reference or
	 * the handler has been collected.
	 */
	private void showMessage(final String msg) {
		if (handlerRef != null) {
			Handler h = (Handler) handlerRef.get();
			if (h != null) {
				h.post(new Runnable() {
					public void run() {
						Toast.makeText(RssService.this, msg, Toast.LENGTH_LONG).show();
					}
				});
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		handlerRef = new WeakReference(handler);
	}

	@Override
	public void onDestroy() {
		// Stops a parse that is still running when the service is torn down.
		if (currentParser != null) {
			currentParser.stop();
			currentParser = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		// An intent without extras does nothing at all: no broadcast, no download and no counter
		// change.
		url = "";
		if (bundle != null) {
			channelId = bundle.getLong("CHANNEL_ID");
			url = bundle.getString("URL");
			boolean enhancedMedia = bundle.getBoolean("MEDIA_SUPPORT");
			boolean isFlickr = bundle.getBoolean("FLICKR_ACTIVITY", false);
			boolean isYouTube = bundle.getBoolean("YOU_TUBE_FEED", false);
			// YouTube feeds always turn enhanced media off, even when MEDIA_SUPPORT is true.
			if(isYouTube)
				enhancedMedia = false;
			// Receivers see FEED_STARTING with STARTING=true before any network work begins.
			Intent barIntent = new Intent();
			barIntent.setAction("com.mivorio.dev84227.app85843.intent.action.FEED_STARTING");
			barIntent.addCategory(Intent.CATEGORY_DEFAULT);
			barIntent.putExtra("URL", url);
			barIntent.putExtra("STARTING", true);
			RssService.this.sendBroadcast(barIntent);
			InputStream is = null;
			RuleParser rssParser = null;
			activeRequests++;
			if (!isFlickr) {
				feedWriter = new FeedItemState(getContentResolver(), channelId, enhancedMedia);
				System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.mivorio.dev84227.app85843)");
				HttpClient httpclient = new DefaultHttpClient();
				HttpParams params = httpclient.getParams();
				try {
					//Prepare a get request
					HttpGet getRequest = new HttpGet(url);
					//Start timer. if a response does not arrive by then
					//quit processing the get request.
					params.setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(10000));
					// The user agent is set both as a system property and as a client parameter.
					params.setParameter("http.useragent", "Mozilla/5.0 (com.mivorio.dev84227.app85843)");
					// Redirects are not followed, so the body of a redirect response is what gets
					// read and parsed.
					HttpClientParams.setRedirecting(params, false);
					//Execute the get request
					HttpResponse response = httpclient.execute(getRequest);
					//Get the contents (if any) from the response
					HttpEntity entity = response.getEntity();
					is = entity.getContent();
					// Only a Content-Encoding of "gzip", compared case-insensitively, is
					// unwrapped; any other encoding is passed on raw.
					Header contentEncoding = response.getFirstHeader("Content-Encoding");
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						is = new GZIPInputStream(is);
					}
					PushbackInputStream pis = null;
					try {
						// The pushback buffer is the same size as the test buffer (1024), so every
						// byte read for detection can be pushed back.
						pis = new PushbackInputStream(new SkipFullyInputStream(is), 1024);
						byte[] testBytes = new byte[1024];
						int length = 0;
						int count;
						// A single read may return fewer bytes than asked for, so the loop keeps
						// reading until the buffer is full or the stream ends. For example, reads
						// of 500 and 524 bytes give a length of 1024.
						while (length < testBytes.length && (count = pis.read(testBytes, length, testBytes.length - length)) != -1) {
							length += count;
						}
						// Detection only looks at the first 1024 bytes. A root tag that starts
						// beyond them matches nothing, and no rules are added for it.
						String test = new String(testBytes);
						boolean isRDF = test.contains("<rdf:RDF");
						// The three tests are independent, so a header that contains more than one
						// marker gets the rule sets for each of them.
						boolean isFeed = test.contains("<feed");
						boolean isRSS = test.contains("<rss");
						// Pushing back exactly the length that was read lets the parser see the
						// stream from its first byte.
						pis.unread(testBytes,0,length);

						ArrayList<Instruction> instructions = new ArrayList<Instruction>();

						// RDF documents get two rule sets, the base RDF rules and the extra RDF
						// rules.
						if (isRDF){
							feedParsers.addItemElements(instructions,new RdfFormat(), enhancedMedia, isYouTube, true);
							feedParsers.addItemElements(instructions, new RdfExtraFormat(), enhancedMedia, isYouTube, true);
						}
						if (isRSS) {
							feedParsers.addItemElements(instructions, new RssItemRules(false), enhancedMedia, isYouTube, true);
						}
						if (isFeed) {
							feedParsers.addItemElements(instructions, new AtomFormat(), enhancedMedia, isYouTube, true);
						}
						// If no marker matched, the list is empty and the parser is built with no
						// instructions.
						Instruction[] instrArray = new Instruction[instructions.size()];
						rssParser = new RuleParser(instructions.toArray(instrArray));
						currentParser = rssParser;

						rssParser.parse(pis, feedWriter);
					} catch (ParseException ex) {
						showMessage("Error parsing XML");
					} catch (Exception ex) {
						// other read or parse failures are ignored
					} finally {
						if (pis != null)
							pis.close();
						is.close();
					}
				} catch (UnknownHostException ex) {
					showMessage("Unable to resolve host, your data connection appears to be unavailable.");
				} catch (IOException ex) {
					showMessage(ex.getMessage());
				} catch (IllegalArgumentException ex) {
					showMessage(ex.getMessage());
				} catch (IllegalStateException ex) {
					showMessage("Invalid URL unable to process data.");
				}
			} else {
				// Flickr feeds are parsed with the RSS rules only
				feedWriter = new FeedItemState(getContentResolver(), channelId, true);
				// The Flickr path differs from the one above: enhanced media is always on, the
				// user agent is set only as a system property, and there is no format check or
				// SkipFullyInputStream wrapper.
				System.setProperty("httpclient.useragent", "com.mivorio.dev84227.app85843");
				HttpClient httpclient = new DefaultHttpClient();
				HttpParams params = httpclient.getParams();
				try {
					//Prepare a get request
					HttpGet getRequest = new HttpGet(url);
					//Start timer. if a response does not arrive by then
					//quit processing the get request.
					params.setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(10000));
					HttpClientParams.setRedirecting(params, false);
					//Execute the get request
					HttpResponse response = httpclient.execute(getRequest);
					//Get the contents (if any) from the response
					HttpEntity entity = response.getEntity();
					is = entity.getContent();
					Header contentEncoding = response.getFirstHeader("Content-Encoding");
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						is = new GZIPInputStream(is);
					}
					PushbackInputStream pis = null;
					try {
						pis = new PushbackInputStream(is, 1024);

						ArrayList<Instruction> instructions = new ArrayList<Instruction>();
						// The RSS rules get the Flickr flag, media on, YouTube off, and false as
						// the final argument, where the other path passes true.
						feedParsers.addItemElements(instructions, new RssItemRules(true), true, false, false);

						Instruction[] instrArray = new Instruction[instructions.size()];
						rssParser = new RuleParser(instructions.toArray(instrArray));
						currentParser = rssParser;

						rssParser.parse(pis, feedWriter);
					} catch (ParseException ex) {
						showMessage("Error parsing XML");
					} catch (Exception ex) {
						// other read or parse failures are ignored
					} finally {
						if (pis != null)
							pis.close();
						is.close();
					}
				} catch (UnknownHostException ex) {
					showMessage("Unable to resolve host, your data connection appears to be unavailable.");
				} catch (IOException ex) {
					showMessage(ex.getMessage());
				} catch (IllegalArgumentException ex) {
					showMessage(ex.getMessage());
				} catch (IllegalStateException ex) {
					showMessage("Invalid URL unable to process data.");
				}
			}
			// The count drops once for every request counted above, after whichever branch ran,
			// before the completion check.
			activeRequests--;
			if (activeRequests == 0) {
				// FEED_PROCESSED carries the URL of the last feed handled, with STARTING=false.
				Intent completeIntent = new Intent();
				completeIntent.setAction("com.mivorio.dev84227.app85843.intent.action.FEED_PROCESSED");
				completeIntent.addCategory(Intent.CATEGORY_DEFAULT);
				completeIntent.putExtra("URL", url);
				completeIntent.putExtra("STARTING", false);
				RssService.this.sendBroadcast(completeIntent);
			}
			// Clearing the reference stops onDestroy from calling stop on a parser that has
			// already finished.
			if (currentParser != null) {
				currentParser = null;
			}
		}
	}
}
