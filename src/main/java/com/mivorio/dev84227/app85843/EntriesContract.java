/*
 * Holds the feed provider URIs for entries: CONTENT_URI is where EntrySaver inserts new entry
 * rows, and LIST_URI names a separate entrieslist path.
 */
package com.mivorio.dev84227.app85843;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntriesContract implements BaseColumns {
    public static final Uri CONTENT_URI =
        Uri.parse("content://com.mivorio.dev84227.app85843.provider.RSSFeed/entries");

    public static final Uri LIST_URI =
        Uri.parse("content://com.mivorio.dev84227.app85843.provider.RSSFeed/entrieslist");
}
