package com.mivorio.dev84227.app85843;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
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

    static ColorDrawable placeholderDrawable = new ColorDrawable(0);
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

    static void cacheBitmap(String key, Bitmap bitmap)
    {
        if(bitmap != null)
            imageCache.put(key, new SoftReference(bitmap));
    }

    @Override
    public final void bindView(View view, Context context1, Cursor cursor)
    {
        FeedItemViewHolder feeditemviewholder;
        if(view != null && cursor != null)
            if((feeditemviewholder = (FeedItemViewHolder)view.getTag()) != null)
            {
                feeditemviewholder.position = cursor.getInt(idColumn);
                if(showThumbnails && feeditemviewholder.thumbView != null)
                {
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
                                String s1 = cursor.getString(thumbColumn);
                                if(s1 != null && !s1.equals(""))
                                {
                                    feeditemviewholder.thumbView.setImageBitmap(null);
                                    BitmapLoadTask bitmaploadtask = new BitmapLoadTask(this, feeditemviewholder.thumbView);
                                    feeditemviewholder.thumbView.setTag(bitmaploadtask);
                                    Uri auri[] = new Uri[1];
                                    auri[0] = uri;
                                    bitmaploadtask.execute(auri);
                                } else
                                {
                                    feeditemviewholder.thumbView.setImageResource(R.drawable.rss_feed_default);
                                }
                            }
                        }
                    }
                    catch(Exception exception) { }
                }
                if(feeditemviewholder.titleView != null)
                {
                    String s2 = cursor.getString(titleColumn);
                    if(s2 != null)
                        feeditemviewholder.titleView.setText(Html.fromHtml(s2, imageGetter, null));
                    else
                        feeditemviewholder.titleView.setText("");
                }
                if(feeditemviewholder.linkView != null)
                {
                    String s4 = cursor.getString(summaryColumn);
                    if(s4 != null)
                    {
                        if(!s4.equals(cursor.getString(titleColumn)) && !s4.equals(""))
                        {
                            feeditemviewholder.linkView.setText(s4.replaceAll("^\\s+", ""));
                            if(feeditemviewholder.linkView.getVisibility() != 0)
                                feeditemviewholder.linkView.setVisibility(0);
                        } else
                        {
                            feeditemviewholder.linkView.setVisibility(8);
                        }
                    } else
                    {
                        feeditemviewholder.linkView.setVisibility(8);
                    }
                }
                if(feeditemviewholder.dateView != null)
                {
                    String s5 = cursor.getString(pubDateColumn);
                    if(s5 == null || s5.equals("")) {
                    	feeditemviewholder.dateView.setText("");
                    } else {
						Date date = DateParser.parse(s5);
						Date date1 = new Date();
						if (date != null) {
							TextView textview2 = feeditemviewholder.dateView;
							String s12;
							// Relative time for entries younger than three days, absolute date otherwise
							if (context == null) {
								s12 = DateFormat.getDateInstance(2).format(
										date) + " - "
										+ DateFormat.getTimeInstance(3).format(date);
							} else {
								long l = date1.getTime() - date.getTime();
								if (l < 0L) {
									s12 = DateFormat.getDateInstance(2)
											.format(date)
											+ " - "
											+ DateFormat.getTimeInstance(3)
													.format(date);
								} else if (l < 60000L) {
									long l5 = l / 1000L;
									s12 = context.getResources()
											.getQuantityString(
													R.plurals.seconds_ago,
													(int) l5, new Object[] { Long
															.valueOf(l5) });
								} else if (l < 3600000L) {
									long l4 = l / 60000L;
									if (l4 < 0L) {
										s12 = DateFormat.getDateInstance(2)
												.format(date)
												+ " - "
												+ DateFormat.getTimeInstance(3)
														.format(date);
									} else {
										s12 = context
												.getResources()
												.getQuantityString(
														R.plurals.minutes_ago,
														(int) l4,
														new Object[] { Long
																.valueOf(l4) });
									}
								} else if (l < 86400000L) {
									long l3 = l / 3600000L;
									if (l3 < 0L) {
										s12 = DateFormat.getDateInstance(2)
												.format(date)
												+ " - "
												+ DateFormat.getTimeInstance(3)
														.format(date);
									} else {
										s12 = context
												.getResources()
												.getQuantityString(
														R.plurals.hours_ago,
														(int) l3,
														new Object[] { Long
																.valueOf(l3) });
									}
								} else if (l < 259200000L) {
									long l2 = l / 86400000L;
									if (l2 < 0L) {
										s12 = DateFormat.getDateInstance(2)
												.format(date)
												+ " - "
												+ DateFormat.getTimeInstance(3)
														.format(date);
									} else {
										s12 = context
												.getResources()
												.getQuantityString(
														R.plurals.days_ago,
														(int) l2,
														new Object[] { Long
																.valueOf(l2) })
												+ " - "
												+ DateFormat.getTimeInstance(3)
														.format(date);
									}
								} else {
									s12 = DateFormat.getDateInstance(2).format(
											date)
											+ " - "
											+ DateFormat.getTimeInstance(3)
													.format(date);
								}
							}
							textview2.setText(s12);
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
        View view = inflater.inflate(layoutId, viewgroup, false);
        if(view != null)
        {
            FeedItemViewHolder feeditemviewholder = new FeedItemViewHolder();
            feeditemviewholder.titleView = (TextView)view.findViewById(titleViewId);
            feeditemviewholder.linkView = (TextView)view.findViewById(descriptionViewId);
            feeditemviewholder.dateView = (TextView)view.findViewById(dateViewId);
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
        int i;
        int j = 0;
        int k = -1;
        if(listView != null)
        {
            i = listView.getFirstVisiblePosition();
            if(hasHeader)
                i--;
            if(i >= 0)
            {
                View view = listView.getChildAt(0);
                if(view != null)
                {
                    FeedItemViewHolder feeditemviewholder;
                    if((feeditemviewholder = (FeedItemViewHolder)view.getTag()) != null)
                        k = feeditemviewholder.position;
                }
            }
        } else
        {
            i = 0;
            k = -1;
        }
        super.onContentChanged();
        if(k != -1 && listView != null)
        {
            Cursor cursor = getCursor();
            if(cursor != null && !cursor.isClosed() && cursor.moveToFirst())
            {
                int l = 0;
                do
                {
                    if(cursor.getInt(idColumn) == k)
                    {
                        if(l != i)
                        {
                            int i1 = l - i + listView.getFirstVisiblePosition();
                            View view1 = listView.getChildAt(0);
                            int i2 = j;
                            if(view1 != null)
                                i2 = view1.getTop();
                            listView.setSelectionFromTop(i1, i2);
                        }
                        return;
                    }
                    l++;
                } while(cursor.moveToNext());
            }
            return;
        } else
        {
            return;
        }
    }
}
