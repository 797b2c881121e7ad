/*
 * List screen for a single YouTube feed. onCreate normalises the feed URL and calls refreshFeed to
 * obtain the channel id, then loads that channel's entries into the pull-to-refresh list.
 * refreshFeed decides whether a download is due and, if it is, registers RSSResponseReceiver and
 * starts RssService. On the completion broadcast, the receiver hides the progress indicators,
 * requeries the list and stamps the channel's last update. Taps open the video in an app that
 * handles YouTube URIs, the link in a browser, or RSSContentActivity, and long presses go to
 * ItemLongClickListener.
 */
package com.mivorio.dev84227.app85843;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Youtube10471 extends SherlockListActivity {
	
	/**
	 * Static so that both receiver classes can compare a broadcast's URL extra against it;
	 * onCreate overwrites it from resources.
	 */
	static String feedUrl;
	LinkAction clickMode = LinkAction.SHOW_RSS_CONTENT;	
	/**
	 * -1 means not yet resolved, in which case onCreate fetches the theme from ActionBarHelper.
	 */
	int themeId = -1;
	Cursor cursor = null;
	private RSSResponseReceiver responseReceiver;
	private RSSStartReceiver startReceiver;
	/**
	 * Set by refreshFeed from the channel row's URI; stays -1 if that row cannot be read.
	 */
	long channelId = -1;
	private MenuItem refreshItem;
	private PullToRefreshListView pullRefreshList;
	/**
	 * Set when a refresh starts before the options menu exists, so that onCreateOptionsMenu can
	 * show the spinner later.
	 */
	private boolean refreshPending;	
	private boolean mediaSupport = true;
	private boolean youTubeFeed = true;
	/**
	 * Scroll state that onRestoreInstanceState keeps and onResume applies and then clears.
	 */
	private Parcelable listState = null; 	
	/**
	 * Added to list positions to get cursor rows. onCreate sets it to -1, so list position 0 has
	 * no row and position 1 is row 0.
	 */
	private int positionOffset = 0;
	
	/**
	 * Returns the first of content, description and summary that is neither null nor empty, or ""
	 * if none is. Example: content "", description null and summary "Intro" yield "Intro".
	 */
	private static String extractContent(Cursor c) {
		String description;
		description = c.getString(c.getColumnIndexOrThrow("content"));
		if (description == null || description.equals("")) {
			description = c.getString(c.getColumnIndexOrThrow("description"));
		}
		if (description == null || description.equals("")) {
			description = c.getString(c.getColumnIndexOrThrow("summary"));
			if (description == null)
				description = "";
		}
		return description;		
	}
	
	
	private void registerStartReceiver() {
		// The guard keeps repeated onCreate and onResume calls from registering a second receiver;
		// onPause unregisters it and clears the field.
		if (startReceiver == null) {
			IntentFilter filter = new IntentFilter("com.mivorio.dev84227.app85843.intent.action.FEED_STARTING");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			startReceiver = new RSSStartReceiver(this);
			registerReceiver(startReceiver, filter);
			
		}
	}

	protected final void unregisterResponseReceiver() {
		if (responseReceiver != null) {
			unregisterReceiver(responseReceiver);
			// Cleared so that refreshFeed sees no download in progress and may start another.
			responseReceiver = null;
		}
	}
	
	protected final void shareItem(int position) {		
		// Turns the list position into a cursor row; position 0 maps to -1 and is ignored.
		position += positionOffset;
		if (position >= 0) {
			cursor.moveToPosition(position);	
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
			// The shared text is "link: title", or just the title when the link is empty.
			if (!link.equals("")) {
				link += ": ";
			}
			shareIntent.putExtra(Intent.EXTRA_TEXT, link + cursor.getString(cursor.getColumnIndexOrThrow("title")));
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share_using)));
		}
	}
	
	public final void refreshFeed(boolean force) {
		// Skipped while a download is still waiting for its completion broadcast, or when there is
		// no feed URL.
		if (responseReceiver == null && feedUrl != null && !feedUrl.equals("")) {
			boolean startDownload = false;
			final ContentResolver cr = getContentResolver();
			
			
			// See if we need to start a refresh
			String currDateStr;
			final ContentValues values = new ContentValues();
			values.put("title", feedUrl);
			values.put("link", feedUrl);
			// Inserts a row for this feed with feedUrl as both title and link; the returned URI
			// supplies channelId and the row whose last_update is checked.
			final Uri uri = cr.insert(ChannelsContract.CONTENT_URI, values);
			currDateStr = DateParser.now();
			final Cursor chanCursor = cr.query(uri, null, null, null, null);
			// If the row cannot be read, startDownload stays false, channelId keeps its previous
			// value and nothing is downloaded.
			if (chanCursor != null && chanCursor.moveToFirst()) {
				channelId = ContentUris.parseId(uri);
				if (force) {
					startDownload = true;
				} else {
					final String lastUpdate = chanCursor.getString(
							chanCursor.getColumnIndexOrThrow("last_update"));
					// A missing or unparseable last_update forces a download, and so does the
					// empty value written below when a download starts.
					if (lastUpdate == null || lastUpdate.equals("")) {
						startDownload = true;
					} else {
						final Date lastUpdateDate = DateParser.parse(lastUpdate);
						if (lastUpdateDate == null) {
							startDownload = true;
						} else {
							
							final Calendar cal = Calendar.getInstance();
							cal.setTime(lastUpdateDate);
							// A download starts only when last_update plus five minutes is earlier
							// than now. With a last update at 10:00 and now 10:04, the expiry is
							// 10:05, compareTo is positive and nothing is downloaded; at 10:06 it
							// is negative and a download starts; at exactly 10:05 it is 0 and
							// nothing starts.
							cal.add(Calendar.MINUTE, 5);
							final Date expiryDate = cal.getTime();					
							final Date currDate = DateParser.parse(currDateStr);
							int compareResult;				
							if (expiryDate == null || currDate == null) {
								// If either date is missing, the feed counts as expired.
								compareResult = -1;
							} else {
								compareResult = expiryDate.compareTo(currDate);
							}					
							if (compareResult < 0) {
								startDownload = true;
							}
						}
					}
				}
			}
			if (chanCursor != null) {
				chanCursor.close();
			}
			if (startDownload) {
				// The pull-list spinner is set here only for automatic refreshes; a forced refresh
				// does not set it.
				if (!force && pullRefreshList != null) {
					pullRefreshList.setRefreshing();
				}
				IntentFilter filter = new IntentFilter("com.mivorio.dev84227.app85843.intent.action.FEED_PROCESSED");
				filter.addCategory(Intent.CATEGORY_DEFAULT);
				// Registered before the service starts, so the receiver is in place for the
				// completion broadcast; while responseReceiver is non-null, further refreshes are
				// blocked until completion.
				responseReceiver = new RSSResponseReceiver(this);
				registerReceiver(responseReceiver, filter);
				
				final ContentValues values2 = new ContentValues();
				// Clearing last_update makes an interrupted download count as due on the next
				// refreshFeed(false), because only RSSResponseReceiver writes the success stamp.
				values2.put("last_update", "");				
				final String[] selectionArgs = new String[1];
				selectionArgs[0] = "" + channelId;				
				cr.update(ChannelsContract.CONTENT_URI, values2, "_id=?",
						selectionArgs);				
				Intent serviceIntent = new Intent(this, RssService.class);
				serviceIntent.putExtra("URL", feedUrl);
				serviceIntent.putExtra("CHANNEL_ID", channelId);
				serviceIntent.putExtra("MEDIA_SUPPORT", mediaSupport);
				serviceIntent.putExtra("YOU_TUBE_FEED", youTubeFeed);
				startService(serviceIntent);
			} else {
				unregisterResponseReceiver();
			}
		}
	}
	
	protected final void showRefreshing() {
		// Before the options menu exists there is no item to swap, so the request is remembered in
		// refreshPending.
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
			refreshPending = false;
		} else {
			refreshPending = true;
		}
	}

	protected final void hideRefreshing() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
		if (pullRefreshList != null) {
			pullRefreshList.onRefreshComplete();
		}
		refreshPending = false;
	}
	
	@Override
	public void onCreate(Bundle icicle) {		
		super.onCreate(icicle);		
		setContentView(R.layout.rss_list_youtube10471);
		Analytics.startSession(this);
		// Must be set before the receivers or refreshFeed compare against it.
		feedUrl = getString(R.string.Youtube10471_rss_feed_url);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		positionOffset--;
		pullRefreshList.setOnRefreshListener(new PullRefreshListener(this));
		
	
		
		   
		// Forces the query parameter v to 2. For example, "feed?alt=rss&v=1" becomes
		// "feed?alt=rss&v=2", and a URL without v gets v=2 appended. Each regex replaces a v value
		// up to the next ampersand.
		if (youTubeFeed) {
			if (feedUrl != null && !feedUrl.equals("")) {
				final Uri parsedUrl = Uri.parse(feedUrl);
				if (parsedUrl != null) {
					final String version = parsedUrl.getQueryParameter("v");
					if (version != null) {	
						if (!version.equals("2")) {
							feedUrl = feedUrl.replaceAll("\\?v=[^\\&]*", "?v=2");
							feedUrl = feedUrl.replaceAll("&v=[^\\&]*", "&v=2");						
						}
					} else {
						final Uri.Builder builder = parsedUrl.buildUpon();
						if (builder != null) {
							builder.appendQueryParameter("v", "2");
							Uri newUri = builder.build();						
							if (newUri != null) {
								final String newUrl = newUri.toString();
								if (newUrl != null && !newUrl.equals("")) {
									feedUrl = newUrl;
								}
							}					
						}
					}					
				}
			}
		}
		
		if (themeId == -1) {
			themeId = ActionBarHelper.getThemeId(this);
		}
		
		final ActionBar actionBar = getSupportActionBar();		
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false);
			ActionBarHelper.applyTheme(actionBar, themeId);			
		}		
		
		registerStartReceiver();		
		
		// Must run before the entries query, because it sets channelId, which the selection below
		// uses.
		refreshFeed(false);
		
		if (feedUrl != null && !feedUrl.equals("")) {
			ContentResolver cr = getContentResolver();
			String[] projection = { "_id",
					"title",
					"summary",
					"description",
					"content",
					"link",
					"media_link",
					"pubdate",
					"_data",
					"thumb"
					};

			// If refreshFeed could not read the channel row, channelId is still -1 and the query
			// selects rows whose channel_id is -1.
			String selection = "channel_id = "
					+ Long.toString(channelId);
	
			if (cursor != null) {
				stopManagingCursor(cursor);
				cursor.deactivate();
				cursor = null;
			}

			cursor = cr.query(EntriesContract.CONTENT_URI, projection,
					selection, null, null);

			// The activity manages the cursor; RSSResponseReceiver requeries it after a download.
			startManagingCursor(cursor);
			ListView listView = null;
			if (pullRefreshList != null) {
				listView = (ListView)pullRefreshList.getRefreshableView();
			}
			ListAdapter adapter;
			// With mediaSupport and youTubeFeed both true as initialised, the constructor that
			// takes the byte argument is used.
			if (!mediaSupport && !youTubeFeed) {
				adapter = new RSSEntryAdapter(this, cursor, listView);
			} else {
				adapter = new RSSEntryAdapter(this, cursor, listView, (byte) 0);				
			}
			setListAdapter(adapter);			
			
			
		}		
		
		if (pullRefreshList != null) {
			final ListView list = (ListView) pullRefreshList.getRefreshableView();
			list.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider_color)));
			list.setDividerHeight(2);
			list.setOnItemLongClickListener(new ItemLongClickListener(this));
		}

		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		AdManager.showAd(this, contentLayout);	
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Dialog id 0 is built here and later prepared by DialogHelper; any other id goes to the
		// superclass.
		case 0:
			dialog = DialogHelper.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.rss_list_options_menu, menu);
		ActionBarHelper.inflateMenu(inflater, menu);
		// Kept so that showRefreshing and hideRefreshing can swap its action view; a refresh that
		// began earlier is shown now.
		refreshItem = menu.findItem(R.id.refresh);
		if (refreshPending) {
			showRefreshing();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Uses the same offset as shareItem, so tapping position 0 does nothing except the
		// superclass call.
		final int itemPosition = position + positionOffset;
		Intent startIntent = null;
		if (itemPosition >= 0) {
			cursor.moveToPosition(itemPosition);
			String link = cursor.getString(cursor
					.getColumnIndexOrThrow("link"));
			
			if (youTubeFeed) {
				String mediaLink = cursor.getString(cursor
						.getColumnIndexOrThrow("media_link"));	
				if (mediaLink == null 
						|| mediaLink.equals("")) {
					mediaLink = link;
				}
				// The video id comes from the link's v parameter. Without one, the media link is
				// opened instead, or the link itself if the media link is empty.
				String id2 = Uri.parse(link).getQueryParameter("v");
				if (id2 != null) {
					startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id2));
					startIntent.putExtra("VIDEO_ID", id2);
					final List<ResolveInfo> ytResolve = getPackageManager().queryIntentActivities(startIntent, PackageManager.MATCH_DEFAULT_ONLY);
					// No installed activity handles the vnd.youtube URI, so the link itself is
					// opened with ACTION_VIEW.
					if (ytResolve.size() == 0) {
						startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
					}						
				} else {
					startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaLink));
				}
			} else {
				switch (clickMode) {
				case SHOW_RSS_CONTENT:
					// Reads the date as already formatted in the tapped row, so the detail screen
					// shows the same text.
					String formattedDateStr = "";
					if (v != null) {
						final TextView dateText = (TextView) v.findViewById(R.id.entry_date);
						formattedDateStr = dateText.getText().toString();						
					}				
					startIntent = new Intent(this,
							RSSContentActivity.class);
					startIntent
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startIntent.putExtra("title",
							cursor.getString(cursor
									.getColumnIndexOrThrow("title")));
					startIntent.putExtra("link", link);
					startIntent.putExtra("description", Youtube10471.extractContent(cursor));
					startIntent.putExtra("OPEN_LINK_IN_APP", false);
					startIntent.putExtra("POSITION", itemPosition);
					startIntent.putExtra("CHANNELID", channelId);
					if (formattedDateStr != null) {
						startIntent.putExtra("FORMATTED_DATE", formattedDateStr);					
					}
					startIntent.putExtra("FEED_LIST_ACTIVITY_TITLE", ActionBarHelper.getTitle(this, themeId));
					break;
				case OPEN_LINK_IN_APP:
					startIntent = new Intent(this,
							RSSContentActivity.class);
					startIntent
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startIntent.putExtra("title",
							cursor.getString(cursor
									.getColumnIndexOrThrow("title")));
					startIntent.putExtra("link", link);
					startIntent.putExtra("description", Youtube10471.extractContent(cursor));
					startIntent.putExtra("OPEN_LINK_IN_APP", true);
					startIntent.putExtra("POSITION", itemPosition);
					startIntent.putExtra("CHANNELID", channelId);
					startIntent.putExtra("FEED_LIST_ACTIVITY_TITLE", ActionBarHelper.getTitle(this, themeId));
					break;
				// Launches the browser itself and reports failure with a toast, leaving
				// startIntent null.
				case OPEN_LINK_IN_BROWSER:
					try {
						BrowserLauncher.openUrl(this, link);	
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(this, "Error loading URL", Toast.LENGTH_SHORT).show();
					}
					break;				
				default:
					break;	
				}	
			}
			if (startIntent != null) {
				try {
					startActivity(startIntent);
				} catch (ActivityNotFoundException ex) {
					// For YouTube feeds a failed launch is retried with the plain link; for other
					// feeds the failure is ignored.
					if (youTubeFeed) {
						startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
						try {
							startActivity(startIntent);
						} catch (Exception ex2) {
							Toast.makeText(this, "Error loading URL", Toast.LENGTH_SHORT).show();
						}
					}
				}

			}
		}	
		super.onListItemClick(l, v, position, id);		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.refresh:
			refreshFeed(true);
			break;
		default:
			// Returns false only when neither ActionBarHelper nor the superclass handles the item.
			if (!ActionBarHelper.handleOptionsItem(this, item) && !super.onOptionsItemSelected(item)) {
				handled = false;
			}
			break;
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering the start receiver and dropping the response receiver means no broadcasts
		// reach a paused activity. Stopping RssService then leaves last_update empty if a download
		// was running, so the refreshFeed(false) in onResume starts it again.
		if (startReceiver != null) {
			unregisterReceiver(startReceiver);
			startReceiver = null;
		}
		unregisterResponseReceiver();
		hideRefreshing();
		Intent serviceIntent = new Intent(this, RssService.class);
		stopService(serviceIntent);	
		AdManager.pause();	
		AdManager.stop();		
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			DialogHelper.prepareDialog(dialog);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Kept until onResume, when the list view is restored from it.
		listState = savedInstanceState.getParcelable("listState");
		super.onRestoreInstanceState(savedInstanceState);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();		
		AdManager.resume();			
		registerStartReceiver();		
		if (listState != null) {
			if (pullRefreshList != null) {
				final ListView list = (ListView) pullRefreshList.getRefreshableView();
				list.onRestoreInstanceState(listState);				
			}
			listState = null;
		}
		refreshFeed(false);		
	}	
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (pullRefreshList != null) {
			final ListView list = (ListView) pullRefreshList.getRefreshableView();
			// Also stays in listState, which the next onResume applies to the list.
			listState = list.onSaveInstanceState();		
		}
		savedInstanceState.putParcelable("listState", listState);		
	}	

	@Override
	protected void onStart() {
		super.onStart();
		AdManager.isAdsEnabled();
		ActionBar bar = getSupportActionBar();
		ActionBarHelper.applyTheme(bar, themeId);
		// Reports the screen under the name RSS each time the activity starts.
		Analytics.trackScreen(this, "RSS");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AdManager.stopAds(this);
		Analytics.stopTracking(this);
	}	

	/**
	 * Registered by refreshFeed for FEED_PROCESSED broadcasts; a broadcast carrying any other URL
	 * is ignored.
	 */
	public static class RSSResponseReceiver extends BroadcastReceiver {
		final Youtube10471 activity;
		public RSSResponseReceiver(final Youtube10471 a) {
			activity = a;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			final String url = intent.getStringExtra("URL");
			final boolean starting = intent.getBooleanExtra("STARTING", false);
			if (intent.getAction().equals("com.mivorio.dev84227.app85843.intent.action.FEED_STARTING")) {
				activity.showRefreshing();
			} else if (url != null && url.equals(Youtube10471.feedUrl)) {
				// A STARTING extra only shows progress; any other matching broadcast counts as
				// completion.
				if (starting) {
					activity.showRefreshing();
				} else {
					activity.hideRefreshing();						
					// The requery shows the new entries, and unregistering afterwards lets the
					// next refreshFeed run.
					activity.cursor.requery();
					activity.unregisterResponseReceiver();

					final String currDateStr = DateParser.now();
					final ContentResolver cr = activity.getContentResolver();
					final ContentValues values = new ContentValues();
					// Stamping last_update starts the five-minute window that refreshFeed checks.
					values.put("last_update", currDateStr);						
					final String[] selectionArgs = new String[1];
					selectionArgs[0] = "" + activity.channelId;				
					cr.update(ChannelsContract.CONTENT_URI, values, "_id=?",
							selectionArgs);						
				}
			}
		}
	}

	/**
	 * Shows progress when a FEED_STARTING broadcast carries this screen's feed URL, even while no
	 * response receiver is registered.
	 */
	public static class RSSStartReceiver extends BroadcastReceiver {
		final Youtube10471 activity;
		public RSSStartReceiver(final Youtube10471 a) {
			activity = a;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String url = intent.getStringExtra("URL");
			if (url != null && url.equals(Youtube10471.feedUrl)) {
				activity.showRefreshing();
			}
		}
	}
}
