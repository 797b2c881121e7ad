/*
 * Binds rows of an RSS entry cursor to list item views, optionally with thumbnails. newView
 * inflates the row layout chosen by the constructor and stores a FeedItemViewHolder in the view's
 * tag. bindView uses the cached column indexes to fill the title, summary, date and thumbnail.
 * Thumbnails come from a static cache of soft references keyed by the entry's content URI, and a
 * cache miss starts a BitmapLoadTask. When the cursor content changes, the adapter finds the entry
 * that was at the top of the list and restores its position and pixel offset.
 */
package com.mivorio.dev84227.app85843;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class RSSEntryAdapter
    extends CursorAdapter
{

    /**
     * Shared by every adapter instance; PlaceholderImageGetter returns this transparent drawable
     * for each image in HTML titles, so inline images in titles are drawn transparent.
     */
    static ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
    /**
     * Static cache shared across instances that maps an entry content URI string to a
     * SoftReference to its thumbnail. The referents may be cleared under memory pressure, and
     * lookups drop such stale entries. The initial capacity of 15 is only a sizing hint.
     */
    static final ConcurrentHashMap imageCache = new ConcurrentHashMap(15);
    static Html.ImageGetter imageGetter = new PlaceholderImageGetter();
    private final LayoutInflater inflater;
    private int dateViewId;
    private int descriptionViewId;
    private int idColumn;
    private int layoutId;
    private ListView listView;
    private int linkColumn;
    private int contentColumn;
    private int pubDateColumn;
    private int summaryColumn;
    private int thumbColumn;
    private int thumbnailViewId;
    private int titleColumn;
    private int titleViewId;
    private boolean showThumbnails;
    private boolean hasHeader;
    Context context;

    public RSSEntryAdapter(Context context1, Cursor cursor, ListView listview)
    {
        super(context1, cursor, true);
        showThumbnails = false;
        context = context1;
        inflater = LayoutInflater.from(context1);
        layoutId = R.layout.rss_entry_row;
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks any of these
        // columns, so the cursor must come from a query that selects all of them.
        idColumn = cursor.getColumnIndexOrThrow("_id");
        titleColumn = cursor.getColumnIndexOrThrow("title");
        summaryColumn = cursor.getColumnIndexOrThrow("summary");
        linkColumn = cursor.getColumnIndexOrThrow("link");
        contentColumn = cursor.getColumnIndexOrThrow("content");
        pubDateColumn = cursor.getColumnIndexOrThrow("pubdate");
        thumbColumn = cursor.getColumnIndexOrThrow("thumb");
        titleViewId = R.id.entry_title;
        descriptionViewId = R.id.entry_description;
        dateViewId = R.id.entry_date;
        listView = listview;
        hasHeader = false;
    }

    /**
     * This overload uses the media row layout and sets thumbnailViewId and showThumbnails, so
     * bindView loads thumbnails.
     */
    public RSSEntryAdapter(Context context1, Cursor cursor, ListView listview, byte byte0)
    {
        super(context1, cursor, true);
        showThumbnails = false;
        context = context1;
        inflater = LayoutInflater.from(context1);
        layoutId = R.layout.rss_media_entry_row;
        idColumn = cursor.getColumnIndexOrThrow("_id");
        titleColumn = cursor.getColumnIndexOrThrow("title");
        summaryColumn = cursor.getColumnIndexOrThrow("summary");
        linkColumn = cursor.getColumnIndexOrThrow("link");
        contentColumn = cursor.getColumnIndexOrThrow("content");
        pubDateColumn = cursor.getColumnIndexOrThrow("pubdate");
        thumbColumn = cursor.getColumnIndexOrThrow("thumb");
        titleViewId = R.id.entry_title;
        descriptionViewId = R.id.entry_description;
        dateViewId = R.id.entry_date;
        thumbnailViewId = R.id.thumbnail;
        showThumbnails = true;
        listView = listview;
        hasHeader = false;
    }

    /**
     * Null bitmaps are ignored, so the cache never maps a key to a reference to null; an existing
     * entry under the same key is replaced.
     */
    static void cacheBitmap(String key, Bitmap bitmap)
    {
        if(bitmap != null)
            imageCache.put(key, new SoftReference(bitmap));
    }

    @Override
    public final void bindView(View view, Context context1, Cursor cursor)
    {
        FeedItemViewHolder feeditemviewholder;
        // A null view or cursor, or a view without a FeedItemViewHolder tag, is left untouched.
        if(view != null && cursor != null)
            if((feeditemviewholder = (FeedItemViewHolder)view.getTag()) != null)
            {
                // The entry id is stored on the holder so onContentChanged can tell which entry
                // sits at the top of the list.
                feeditemviewholder.entryId = cursor.getInt(idColumn);
                if(showThumbnails && feeditemviewholder.thumbView != null)
                {
                    // Clears any load task recorded on this recycled view by an earlier bind; the
                    // tag is set again only when a new load starts below.
                    feeditemviewholder.thumbView.setTag(null);
                    try
                    {
                        Uri uri = ContentUris.withAppendedId(EntriesContract.CONTENT_URI, cursor.getInt(idColumn));
                        if(uri != null)
                        {
                            String uri_string = uri.toString();
                            SoftReference softreference = (SoftReference)imageCache.get(uri_string);
                            Bitmap bitmap = null;
                            if(softreference != null)
                            {
                                bitmap = (Bitmap)softreference.get();
                                // A cleared soft reference counts as a miss, and its key is
                                // removed so the map does not keep empty references.
                                if(bitmap == null)
                                {
                                    imageCache.remove(uri_string);
                                    bitmap = null;
                                }
                            }
                            if(bitmap != null)
                            {
                                feeditemviewholder.thumbView.setImageBitmap(bitmap);
                                feeditemviewholder.thumbView.setTag(null);
                            } else
                            {
                                String thumb = cursor.getString(thumbColumn);
                                if(thumb != null && !thumb.equals(""))
                                {
                                    // The old image is cleared first so that a recycled row does
                                    // not show another entry's thumbnail while the task loads this
                                    // one.
                                    feeditemviewholder.thumbView.setImageBitmap(null);
                                    BitmapLoadTask bitmaploadtask = new BitmapLoadTask(this, feeditemviewholder.thumbView);
                                    feeditemviewholder.thumbView.setTag(bitmaploadtask);
                                    bitmaploadtask.execute(uri);
                                } else
                                {
                                    // Entries with no thumb value show the default feed image
                                    // without touching the cache.
                                    feeditemviewholder.thumbView.setImageResource(R.drawable.rss_feed_default);
                                }
                            }
                        }
                    }
                    catch(Exception exception) { }
                }
                if(feeditemviewholder.titleView != null)
                {
                    String title = cursor.getString(titleColumn);
                    if(title != null)
                        feeditemviewholder.titleView.setText(Html.fromHtml(title, imageGetter, null));
                    else
                        feeditemviewholder.titleView.setText("");
                }
                if(feeditemviewholder.descriptionView != null)
                {
                    String summary = cursor.getString(summaryColumn);
                    if(summary != null)
                    {
                        // The summary is hidden when it is empty or identical to the title.
                        // Otherwise its leading whitespace is stripped, so "  Hello" becomes
                        // "Hello".
                        if(!summary.equals(cursor.getString(titleColumn)) && !summary.equals(""))
                        {
                            feeditemviewholder.descriptionView.setText(summary.replaceAll("^\\s+", ""));
                            if(feeditemviewholder.descriptionView.getVisibility() != View.VISIBLE)
                                feeditemviewholder.descriptionView.setVisibility(View.VISIBLE);
                        } else
                        {
                            feeditemviewholder.descriptionView.setVisibility(View.GONE);
                        }
                    } else
                    {
                        feeditemviewholder.descriptionView.setVisibility(View.GONE);
                    }
                }
                if(feeditemviewholder.dateView != null)
                {
                    String pubDate = cursor.getString(pubDateColumn);
                    if(pubDate == null || pubDate.equals("")) {
                    	feeditemviewholder.dateView.setText("");
                    } else {
						// When DateParser returns null for the pubdate, the date text is left
						// empty.
						Date date = DateParser.parse(pubDate);
						Date now = new Date();
						if (date != null) {
							String dateText;
							// Relative time for entries younger than three days, absolute date otherwise
							if (context == null) {
								dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(
										date) + " - "
										+ DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
							} else {
								// Example: an age of 5,400,000 ms (90 minutes) is at least an hour
								// but under a day, so hours is 1 and the hours_ago plural is used.
								// An age of 2.5 days gives days 2 plus the short time. An age of
								// three days or more shows the medium date and the short time.
								long age = now.getTime() - date.getTime();
								// A negative age means the date is in the future, and that case
								// falls back to the absolute date and time.
								if (age < 0L) {
									dateText = DateFormat.getDateInstance(DateFormat.MEDIUM)
											.format(date)
											+ " - "
											+ DateFormat.getTimeInstance(DateFormat.SHORT)
													.format(date);
								} else if (age < DateUtils.MINUTE_IN_MILLIS) {
									long seconds = age / DateUtils.SECOND_IN_MILLIS;
									// The count is passed both as the plural selector, cast to
									// int, and as the format argument.
									dateText = context.getResources()
											.getQuantityString(
													R.plurals.seconds_ago,
													(int) seconds, seconds);
								} else if (age < DateUtils.HOUR_IN_MILLIS) {
									long minutes = age / DateUtils.MINUTE_IN_MILLIS;
									if (minutes < 0L) {
										dateText = DateFormat.getDateInstance(DateFormat.MEDIUM)
												.format(date)
												+ " - "
												+ DateFormat.getTimeInstance(DateFormat.SHORT)
														.format(date);
									} else {
										dateText = context
												.getResources()
												.getQuantityString(
														R.plurals.minutes_ago,
														(int) minutes, minutes);
									}
								} else if (age < DateUtils.DAY_IN_MILLIS) {
									long hours = age / DateUtils.HOUR_IN_MILLIS;
									if (hours < 0L) {
										dateText = DateFormat.getDateInstance(DateFormat.MEDIUM)
												.format(date)
												+ " - "
												+ DateFormat.getTimeInstance(DateFormat.SHORT)
														.format(date);
									} else {
										dateText = context
												.getResources()
												.getQuantityString(
														R.plurals.hours_ago,
														(int) hours, hours);
									}
								} else if (age < 3 * DateUtils.DAY_IN_MILLIS) {
									long days = age / DateUtils.DAY_IN_MILLIS;
									if (days < 0L) {
										dateText = DateFormat.getDateInstance(DateFormat.MEDIUM)
												.format(date)
												+ " - "
												+ DateFormat.getTimeInstance(DateFormat.SHORT)
														.format(date);
									} else {
										dateText = context
												.getResources()
												.getQuantityString(
														R.plurals.days_ago,
														(int) days, days)
												+ " - "
												+ DateFormat.getTimeInstance(DateFormat.SHORT)
														.format(date);
									}
								} else {
									dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(
											date)
											+ " - "
											+ DateFormat.getTimeInstance(DateFormat.SHORT)
													.format(date);
								}
							}
							feeditemviewholder.dateView.setText(dateText);
						} else {
							feeditemviewholder.dateView.setText("");
						}
	                }
                }
            }
    }

    @Override
    public final View newView(Context context1, Cursor cursor, ViewGroup viewgroup)
    {
        // Inflated without attaching; the parent is passed so that layout parameters from the
        // row's root element still apply.
        View view = inflater.inflate(layoutId, viewgroup, false);
        if(view != null)
        {
            FeedItemViewHolder feeditemviewholder = new FeedItemViewHolder();
            feeditemviewholder.titleView = (TextView)view.findViewById(titleViewId);
            feeditemviewholder.descriptionView = (TextView)view.findViewById(descriptionViewId);
            feeditemviewholder.dateView = (TextView)view.findViewById(dateViewId);
            // Without thumbnails the thumbnail view is never looked up, so bindView skips the
            // image work for these rows.
            if(showThumbnails)
                feeditemviewholder.thumbView = (ImageView)view.findViewById(thumbnailViewId);
            else
            feeditemviewholder.thumbView = null;
            view.setTag(feeditemviewholder);
        }
        return view;
    }

    // Keeps the first visible entry in place when the cursor content changes
    @Override
    protected final void onContentChanged()
    {
        int firstVisible;
        // -1 means no top entry was recorded, and it causes the restore step after the refresh to
        // be skipped.
        int firstEntryId = -1;
        if(listView != null)
        {
            firstVisible = listView.getFirstVisiblePosition();
            // With a header row the list position is one ahead of the cursor row, so it is shifted
            // down by one; a header at the top then gives -1 and no entry is recorded.
            if(hasHeader)
                firstVisible--;
            if(firstVisible >= 0)
            {
                View view = listView.getChildAt(0);
                if(view != null)
                {
                    FeedItemViewHolder feeditemviewholder;
                    if((feeditemviewholder = (FeedItemViewHolder)view.getTag()) != null)
                        firstEntryId = feeditemviewholder.entryId;
                }
            }
        } else
        {
            firstVisible = 0;
            firstEntryId = -1;
        }
        // The superclass refreshes the cursor here, so the top entry must be captured before this
        // call and searched for after it.
        super.onContentChanged();
        if(firstEntryId != -1 && listView != null)
        {
            Cursor cursor = getCursor();
            if(cursor != null && !cursor.isClosed() && cursor.moveToFirst())
            {
                int row = 0;
                // A linear scan of the refreshed cursor for the recorded id, with row counting
                // cursor rows from zero.
                do
                {
                    if(cursor.getInt(idColumn) == firstEntryId)
                    {
                        if(row != firstVisible)
                        {
                            // Example: entry 42 was at cursor row 5 and now sits at row 7. With
                            // the list still at first position 5, the selection becomes 7, and
                            // reusing the first child's top keeps the same pixel offset.
                            int selection = row - firstVisible + listView.getFirstVisiblePosition();
                            View firstChild = listView.getChildAt(0);
                            int top = 0;
                            if(firstChild != null)
                                top = firstChild.getTop();
                            listView.setSelectionFromTop(selection, top);
                        }
                        // The scan stops at the first match; if the id is no longer in the cursor,
                        // the list stays where the refresh left it.
                        return;
                    }
                    row++;
                } while(cursor.moveToNext());
            }
            return;
        } else
        {
            return;
        }
    }
}
