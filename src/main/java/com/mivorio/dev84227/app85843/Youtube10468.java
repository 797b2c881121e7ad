/*
 * Lists one feed's entries from a content provider in a pull-to-refresh list, and fetches fresh
 * entries by starting RssService in the background. onCreate reads the feed URL from resources and
 * forces its v query parameter to 2. It then calls refreshFeed, which inserts a channel row for
 * that URL, takes channelId from it, and decides from the row's last_update whether to fetch. When
 * refreshFeed starts a fetch, a response receiver waits for the finished broadcast about the same
 * URL; it then hides progress, requeries the entries cursor, unregisters itself and stamps
 * last_update. A non-null responseReceiver marks a fetch in progress, and list positions are
 * shifted by positionOffset to skip the header row.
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

public class Youtube10468 extends SherlockListActivity
{
	/**
	 * Only used when youTubeFeed is false; in video mode onListItemClick never reads this action.
	 */
	LinkAction itemClickAction = LinkAction.SHOW_RSS_CONTENT;
	/**
	 * Static so the static receiver classes can compare each broadcast's URL extra against it;
	 * onCreate assigns it before any refresh.
	 */
	static String feedUrl;

	/**
	 * -1 means the theme has not been resolved yet; onCreate then asks ActionBarHelper for it.
	 */
	int themeId = -1;
	/**
	 * Entries cursor behind the list adapter; shareItem and onListItemClick move it to the tapped
	 * row before reading columns.
	 */
	Cursor cursor = null;
	/**
	 * Stays -1 until refreshFeed finds the channel row; it feeds the entries where clause and the
	 * last_update updates.
	 */
	long channelId = -1;
	private boolean mediaSupport = true;
	private boolean youTubeFeed = true;
	/**
	 * While this is non-null, refreshFeed will not start another fetch.
	 */
	private RSSResponseReceiver responseReceiver;
	private RSSStartReceiver startReceiver;
	private MenuItem refreshMenuItem;
	/**
	 * Set when showProgress runs before the options menu exists, so onCreateOptionsMenu can show
	 * the spinner once the menu item is available.
	 */
	private boolean pendingRefresh;
	private PullToRefreshListView pullToRefreshList;
	private Parcelable listState = null;
	/**
	 * onCreate makes this -1 for the pull-to-refresh header, so list position 1 maps to cursor row
	 * 0 and the header (position 0 becomes -1) is ignored.
	 */
	private int positionOffset = 0;

	/**
	 * The null check lets this run from both onCreate and onResume without registering twice;
	 * onPause unregisters the receiver and nulls the field.
	 */
	private void registerStartReceiver()
	{
		if (startReceiver == null)
		{
	        IntentFilter filter = new IntentFilter("com.mivorio.dev84227.app85843.intent.action.FEED_STARTING");
	        filter.addCategory(Intent.CATEGORY_DEFAULT);
	        startReceiver = new RSSStartReceiver(this);
	        registerReceiver(startReceiver, filter);
		}
	}


	/**
	 * Nulling the field re-enables refreshFeed, whose guard requires responseReceiver to be null.
	 */
	protected final void unregisterResponseReceiver()
	{
		if (responseReceiver != null)
		{
			unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}
	}

	/**
	 * Shares "link: title" as plain text, e.g. link L and title T give "L: T"; an empty link
	 * shares the title alone. Negative positions, such as the header row, do nothing.
	 */
	protected final void shareItem(int position)
	{
		position += positionOffset;
		if (position >= 0)
		{
			cursor.moveToPosition(position);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
			if (!link.equals(""))
			{
				link += ": ";
			}
			shareIntent.putExtra(Intent.EXTRA_TEXT, link + cursor.getString(cursor.getColumnIndexOrThrow("title")));

			startActivity(Intent.createChooser(shareIntent, getString(R.string.share_using)));
		}
	}

	/**
	 * A forced call always fetches. Otherwise it fetches when last_update is empty or unparseable,
	 * or lies more than five minutes before now. For example, with last_update 10:00, 10:00+5 =
	 * 10:05 is compared with now: at 10:04 the result is positive and nothing is fetched; at 10:06
	 * it is negative and a fetch starts.
	 */
	public final void refreshFeed(boolean forceUpdate) {
		// only get feed if not already processing a feed
		boolean updating = false;
        // Skips the whole refresh while a fetch is running or when there is no feed URL.
        if (responseReceiver == null && feedUrl != null && !feedUrl.equals(""))
        {
        	ContentResolver resolver = getContentResolver();
			ContentValues values = new ContentValues();
			values.put("title", feedUrl);
			values.put("link", feedUrl);

			// The row is read back through the URI that insert returns, to get its id and
			// last_update.
			Uri channelUri = resolver.insert(ChannelsContract.CONTENT_URI, values);
			String now = DateParser.now();
			Cursor cursor = resolver.query(channelUri, null, null, null, null);
			// If the query returns no row, channelId keeps its previous value and updating stays
			// false.
			if (cursor != null && cursor.moveToFirst())
			{
				channelId = ContentUris.parseId(channelUri);
				if (forceUpdate) {
				    // if force update is set, always update regardless of last update
					updating = true;
				}
				else {
					String lastUpdate = cursor.getString(cursor.getColumnIndexOrThrow("last_update"));
					if (lastUpdate != null && !lastUpdate.equals("")) {
						Date lastUpdateDate = DateParser.parse(lastUpdate);
						if (lastUpdateDate != null)
						{
		    	        	Calendar dateUtil = Calendar.getInstance();
							dateUtil.setTime(lastUpdateDate);
							int minutes = 5;
							dateUtil.add(Calendar.MINUTE, minutes);
							Date updateDate = dateUtil.getTime();
							Date currentDate = DateParser.parse(now);
							// Starting at -1 means that if either date fails to parse, the entry
							// counts as stale and a fetch starts.
							int compareResult = -1;
							if (updateDate != null && currentDate != null)
							{
								compareResult = updateDate.compareTo(currentDate);
							}
							updating = (compareResult < 0);
						}
						else
						{
							updating = true;
						}
					}
					else
					{
						updating = true;
					}
				}
			}
			if (cursor != null)
			{
				cursor.close();
			}

            if (updating)
            {
				// Forced refreshes skip setRefreshing; only automatic ones start the pull-list
				// spinner here.
				if (!forceUpdate && pullToRefreshList != null) {
	                pullToRefreshList.setRefreshing();
				}

                IntentFilter filter = new IntentFilter("com.mivorio.dev84227.app85843.intent.action.FEED_PROCESSED");
                filter.addCategory(Intent.CATEGORY_DEFAULT);

				// Registered before startService so the finished broadcast cannot arrive unseen;
				// it also blocks overlapping fetches until it is unregistered.
				responseReceiver = new RSSResponseReceiver(this);
				registerReceiver(responseReceiver, filter);

				{
					// clear the last update time of this channel
					values = new ContentValues();
					// Clearing last_update means that if this fetch is cut short (onPause stops
					// the service), the next non-forced refresh finds it empty and fetches again.
					values.put("last_update", "");
					resolver.update(ChannelsContract.CONTENT_URI, values, "_id=?", new String[] { "" + channelId });
				}

				// The service gets the URL, channel id and both feed flags as extras; the response
				// receiver matches on the same URL.
				Intent rssIntent = new Intent(this, RssService.class);
				rssIntent.putExtra("URL", feedUrl);
				rssIntent.putExtra("CHANNEL_ID", channelId);
				rssIntent.putExtra("MEDIA_SUPPORT", mediaSupport);
				rssIntent.putExtra("YOU_TUBE_FEED", youTubeFeed);
		        startService(rssIntent);
            }
            else
            {
				unregisterResponseReceiver();
	        }
        }
	}

	/**
	 * If the refresh menu item does not exist yet, this only records pendingRefresh for
	 * onCreateOptionsMenu to replay.
	 */
	protected final void showProgress() {
        if (refreshMenuItem != null) {
            refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
        	pendingRefresh = false;
        }
        else {
        	pendingRefresh = true;
        }
	}

	/**
	 * Stops both the menu spinner and the pull-list spinner, and drops any pending request.
	 */
	protected final void hideProgress() {
        if (refreshMenuItem != null) {
            refreshMenuItem.setActionView(null);
        }
    	if (pullToRefreshList != null) {
    		pullToRefreshList.onRefreshComplete();
    	}

    	pendingRefresh = false;
	}

	/**
	 * Order matters: the feed URL must be read and normalised before refreshFeed, because the
	 * channel row is keyed by it, and refreshFeed must run before the entries query, because it
	 * sets channelId.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_list_youtube10468);

		Analytics.startSession(this);

		// read the feed URL from the string resources
		feedUrl = getString(R.string.Youtube10468_rss_feed_url);

        pullToRefreshList = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
        int headerCount = 1;
    	// Subtracting the header count rather than assigning keeps any existing offset.
    	positionOffset -= headerCount;
        pullToRefreshList.setOnRefreshListener(new YoutubeRefreshListener(this));

    	// If v exists but is not 2, the two regexes rewrite ?v=... and &v=..., so a query a=b&v=1
    	// becomes a=b&v=2. If v is missing, the builder appends v=2.
    	if (youTubeFeed) {
        	if (feedUrl != null && !feedUrl.equals("")) {
	            Uri uri = Uri.parse(feedUrl);
	            if (uri != null)
	            {
	            	String videoId = uri.getQueryParameter("v");
	            	if (videoId != null) {
	            		if (!videoId.equals("2")) {
	            			// force v=2 in the feed URL
	            			feedUrl = feedUrl.replaceAll("\\?v=[^\\&]*" , "?v=2");
	            			feedUrl = feedUrl.replaceAll("&v=[^\\&]*" , "&v=2");
	            		}
	            	}
	            	else {
	            		// add v=2 to feed uri
	            		Uri.Builder builder = uri.buildUpon();
	            		if (builder != null) {
	            			builder.appendQueryParameter("v", "2");
	            			uri = builder.build();
	            			if (uri != null) {
	            				String newFeedUrl = uri.toString();
	            				if (newFeedUrl != null && !newFeedUrl.equals("")) {
	            					feedUrl = newFeedUrl;
	            				}
	            			}
	            		}
	            	}
	            }
        	}
        }

		// Resolved only while still -1, so a themeId that is already set is kept.
		if (themeId == -1)
		{
			themeId = ActionBarHelper.getThemeId(this);
		}

		// setup the ActionBar
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false);
			ActionBarHelper.applyTheme(actionBar, themeId);
		}

		// Registered before refreshFeed so a starting broadcast for this feed can show progress.
		registerStartReceiver();

		refreshFeed(false);

		if ((feedUrl != null) && (!feedUrl.equals("")))
		{
			ContentResolver resolver = this.getContentResolver();

			String[] columns = new String[] {
					"_id",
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

			// Restricts entries to the channel that refreshFeed found; if none was found,
			// channelId is still -1 here.
			String where = "channel_id = " + Long.toString(channelId);

			// Any earlier cursor is released from management before it is replaced.
			if (cursor != null)
			{
				stopManagingCursor(cursor);
				cursor.deactivate();
				cursor = null;
			}

			cursor = resolver.query(EntriesContract.CONTENT_URI, columns, where, null, null);
			startManagingCursor(cursor);

		    ListView listView = null;
	        if (pullToRefreshList != null) {
	        	listView = (ListView)pullToRefreshList.getRefreshableView();
		    }

			RSSEntryAdapter cursorAdapter;
			// Feeds with media or video use the four-argument adapter constructor; others use the
			// three-argument one.
			if(mediaSupport || youTubeFeed)
			{
				cursorAdapter = new RSSEntryAdapter(this, cursor, listView, (byte) 0);
			}
			else
			{
				cursorAdapter = new RSSEntryAdapter(this, cursor, listView);
			}

			setListAdapter(cursorAdapter);
		}

	    if (pullToRefreshList != null) {
	        ListView listView = (ListView)pullToRefreshList.getRefreshableView();

	        // set list divider
	        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider_color)));
	        // Divider color comes from resources; height is 2 pixels.
	        listView.setDividerHeight(2);

	        listView.setOnItemLongClickListener(new YoutubeItemLongClickListener(this));
	    }  		

		View contentLayout = findViewById(R.id.contentLayout);
		AdManager.showAd(this, (LinearLayout)contentLayout);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		// Dialog id 0 is built by DialogHelper; other ids go to the superclass.
		switch(id)
		{
			case 0:
				dialog = DialogHelper.createDialog(this);
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.rss_list_options_menu, menu);

		ActionBarHelper.inflateMenu(inflater, menu);

		// Captured so showProgress and hideProgress can swap its action view; a refresh recorded
		// as pending before this point is shown now.
		refreshMenuItem = menu.findItem(R.id.refresh);

        if (pendingRefresh) {
        	showProgress();
        }

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * In video mode, the v parameter of the entry link becomes a vnd.youtube URI. If no activity
	 * resolves it, the plain link opens instead; with no v parameter, media_link (or the link when
	 * that is empty) opens. Otherwise itemClickAction picks an in-app content view or the browser.
	 */
	@Override
	protected void onListItemClick(ListView listView, View v, int position, long id)
	{
		Intent intent = null;
		int entryPosition = position + positionOffset;
		// The header row maps to -1 and opens nothing, though the superclass is still notified.
		if (entryPosition >= 0)
		{
			cursor.moveToPosition(entryPosition);

			String linkUri = cursor.getString(cursor.getColumnIndexOrThrow("link"));

			if (youTubeFeed) {
				String mediaLink = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
				if (mediaLink == null || mediaLink.equals("")) {
					mediaLink = linkUri;
				}

				String videoId = Uri.parse(linkUri).getQueryParameter("v");
				if (videoId != null) {
					Uri contentUri = Uri.parse("vnd.youtube:" + videoId);
					intent = new Intent(Intent.ACTION_VIEW, contentUri);
					intent.putExtra("VIDEO_ID", videoId);

		    		PackageManager packageManager = getPackageManager();
		    		List<ResolveInfo> resolved = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		    		// An empty list means no installed activity handles the vnd.youtube scheme.
		    		if (resolved.size() == 0)
		    		{
		    			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUri));
		    		}
				}
				else
				{
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaLink));
				}
			}
			else
			{
			    switch(itemClickAction)
			    {
			        case OPEN_LINK_IN_APP:
	                    intent = new Intent(this, RSSContentActivity.class);
	                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                    intent.putExtra("title", cursor.getString(cursor.getColumnIndexOrThrow("title")));
						intent.putExtra("link", linkUri);
			            intent.putExtra("description", getBodyText(cursor));
			            intent.putExtra("OPEN_LINK_IN_APP", true);
			            intent.putExtra("POSITION", entryPosition);
			            intent.putExtra("CHANNELID", channelId);
	 					intent.putExtra("FEED_LIST_ACTIVITY_TITLE", ActionBarHelper.getTitle(this, themeId));
			            break;
			        case OPEN_LINK_IN_BROWSER:
			            try
			            {
				            BrowserLauncher.openUrl(this, linkUri);
			            }
			            catch (ActivityNotFoundException e)
			            {
		   	           		Toast.makeText(this, "Error loading URL", Toast.LENGTH_SHORT).show();
			            }
			            break;
			        case SHOW_RSS_CONTENT:
			            String formattedDate = "";
			            // The date passed on is the text already shown in the tapped row, not a
			            // value re-read from the cursor.
			            if (v != null)
			            {
			                formattedDate = ((TextView)v.findViewById(R.id.entry_date)).getText().toString();
			            }
	                    intent = new Intent(this, RSSContentActivity.class);
	                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                    intent.putExtra("title", cursor.getString(cursor.getColumnIndexOrThrow("title")));
						intent.putExtra("link", linkUri);
			            intent.putExtra("description", getBodyText(cursor));
			            intent.putExtra("OPEN_LINK_IN_APP", false);
			            intent.putExtra("POSITION", entryPosition);
			            intent.putExtra("CHANNELID", channelId);
			            if (formattedDate != null)
			            {
			                intent.putExtra("FORMATTED_DATE", formattedDate);
			            }
	 					intent.putExtra("FEED_LIST_ACTIVITY_TITLE", ActionBarHelper.getTitle(this, themeId));
			            break;
			    }
			}

			if (intent != null) {
				try	{
				    startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// In video mode a failed start retries with the plain link, and a toast shows
					// if that fails too.
					if (youTubeFeed) {
						// cannot find video, trying opening link
						Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUri));
						try	{
						    startActivity(linkIntent);
						} catch (Exception e2) {
							Toast.makeText(this, "Error loading URL", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}

        super.onListItemClick(listView, v, position, id);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		// The refresh item forces a fetch despite the five-minute window; other items go to
		// ActionBarHelper first, then to the superclass.
		switch (item.getItemId())
		{
			case R.id.refresh:
    			refreshFeed(true);
			    break;

			default:
				result = ActionBarHelper.handleOptionsItem(this, item);
				if (!result) {
					result = super.onOptionsItemSelected(item);
				}
		}

		return result;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Unregistering both receivers and stopping the service together leaves no fetch running;
		// the cleared last_update makes the next resume fetch again.
		if (startReceiver != null)
		{
			unregisterReceiver(startReceiver);
			startReceiver = null;
		}

		unregisterResponseReceiver();

		hideProgress();

		Intent rssIntent = new Intent(this, RssService.class);
		stopService(rssIntent);

		AdManager.pause();
		AdManager.stop();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		super.onPrepareDialog(id, dialog);
		if(id == 0)
		{
			DialogHelper.prepareDialog(dialog);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{

		// The list state is held here and applied in onResume, after onCreate has attached the
		// adapter.
		this.listState = savedInstanceState.getParcelable("listState"); 

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		AdManager.resume();
		registerStartReceiver();

		// The saved state is applied once and then dropped, so later resumes do not reapply a
		// stale scroll position.
		if(listState != null)
		{
	        if (pullToRefreshList != null) {
			    ((ListView)pullToRefreshList.getRefreshableView()).onRestoreInstanceState(listState);
	        }
			listState = null;
		}

		// refresh feed when app resumes
		refreshFeed(false);
	}

	@Override
	public void onSaveInstanceState (Bundle outState)
	{
		super.onSaveInstanceState(outState);
        if (pullToRefreshList != null) {
		    // Captures the inner list's scroll state so it survives the activity being recreated.
		    this.listState = ((ListView)pullToRefreshList.getRefreshableView()).onSaveInstanceState();
        }
		outState.putParcelable("listState", this.listState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		AdManager.isAdsEnabled();
		// The theme is reapplied on every start, using the themeId resolved in onCreate.
		ActionBarHelper.applyTheme(getSupportActionBar(), themeId);

		Analytics.trackScreen(this, "RSS");
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		AdManager.stopAds(this);

    	Analytics.stopTracking(this);
	}

	/**
	 * Falls back from content to description to summary, treating null and empty the same; if all
	 * are missing it returns "" rather than null.
	 */
	private static String getBodyText(Cursor cursor) {

    	String body = cursor.getString(cursor.getColumnIndexOrThrow("content"));
    	if (body == null || body.equals("")){
		    body = cursor.getString(cursor.getColumnIndexOrThrow("description"));
    	}

    	if (body == null || body.equals("")){
    		body = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
    	    if (body == null) {
    	    	body = "";
    	    }
    	}

    	return body;
	}

	/**
	 * Acts only on broadcasts whose URL matches feedUrl, except FEED_STARTING, which shows
	 * progress without a URL check. STARTING=true shows progress; otherwise the fetch is treated
	 * as finished.
	 */
	public static class RSSResponseReceiver extends BroadcastReceiver
	{
		final Youtube10468 activity;
		public RSSResponseReceiver(Youtube10468 activity)
		{
			this.activity = activity;
		}
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// get intent's URL
			String intentURL = intent.getStringExtra("URL");
			boolean starting = intent.getBooleanExtra("STARTING", false);

	        if (intent.getAction().equals("com.mivorio.dev84227.app85843.intent.action.FEED_STARTING")){
	        	activity.showProgress();
	        }
	        else if (intentURL != null && intentURL.equals(Youtube10468.feedUrl))
	        {
	            if (starting) {
	            	activity.showProgress();
	            }
	            else {
	            	activity.hideProgress();

	            	// requery cursor to refresh data
	            	activity.cursor.requery();

	            	// Unregistering here ends the fetch-in-progress state, so a later refreshFeed
	            	// may start a new fetch.
	            	activity.unregisterResponseReceiver();

	            	// remember when the last update was
	    			String now = DateParser.now();
	    			// Stamping last_update with the current time makes non-forced refreshes in the
	    			// next five minutes skip fetching.
	    			ContentResolver resolver = activity.getContentResolver();
	    			ContentValues values = new ContentValues();
	    			values.put("last_update", now);
			    	resolver.update(ChannelsContract.CONTENT_URI, values, "_id=?", new String[] { "" + activity.channelId });

	            }
	        }
		}
	}

	/**
	 * Stays registered while the activity is resumed, and shows progress when a starting broadcast
	 * names this feed's URL.
	 */
	public static class RSSStartReceiver extends BroadcastReceiver
	{
		final Youtube10468 activity;
		public RSSStartReceiver(Youtube10468 activity)
		{
			this.activity = activity;
		}
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// get intent's URL
			String intentURL = intent.getStringExtra("URL");
	        if (intentURL != null && intentURL.equals(Youtube10468.feedUrl)) {
	         	activity.showProgress();
	        }
		}
	}
}
