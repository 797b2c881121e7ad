/*
 * A content provider over two SQLite tables, channels and entries, reached by four URI patterns:
 * each table as a whole, and one row by numeric id. Query, update and delete map the URI to its
 * table and narrow the selection to the id when one is given. Insert instead upserts, keyed on
 * link for channels and on channel plus link for entries. Each change notifies observers of the
 * URI, and query cursors watch the URI they were opened for. openFile serves an entry's image file
 * and assigns it a cache path on first use.
 */
package com.mivorio.dev84227.app85843;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public final class RSSFeedProvider extends ContentProvider {
    private static final String AUTHORITY = "com.mivorio.dev84227.app85843.provider.RSSFeed";
    private static final int CHANNELS = 1;
    private static final int CHANNEL_ID = 2;
    private static final int ENTRIES = 3;
    private static final int ENTRY_ID = 4;
    /**
     * Maps URIs to the four codes; any other URI yields NO_MATCH (-1).
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, "channels", CHANNELS);
        // # matches digits only, so channels/abc matches nothing.
        uriMatcher.addURI(AUTHORITY, "channels/#", CHANNEL_ID);
        uriMatcher.addURI(AUTHORITY, "entries", ENTRIES);
        uriMatcher.addURI(AUTHORITY, "entries/#", ENTRY_ID);
    }

    private FeedDatabaseHelper helper;

    @Override
    public final boolean onCreate() {
        helper = new FeedDatabaseHelper(getContext());
        return true;
    }

    private static String table(int match) {
        switch (match) {
            case CHANNELS:
            case CHANNEL_ID:
                return "rssfeed_channel";
            case ENTRIES:
            case ENTRY_ID:
                return "rssfeed_entry";
            default:
                // Unmatched URIs fail here, so query, update and delete reject them with
                // IllegalArgumentException.
                throw new IllegalArgumentException("Unknown URI");
        }
    }

    // The selection, narrowed to the row of an ID URI
    private static String where(int match, Uri uri, String selection) {
        if (match != CHANNEL_ID && match != ENTRY_ID)
            return selection;
        final String idWhere = "_id=" + ContentUris.parseId(uri);
        // e.g. entries/7 with selection read=0 gives _id=7 AND (read=0). The parentheses stop an
        // OR in the caller's selection from bypassing the id check.
        return TextUtils.isEmpty(selection) ? idWhere : idWhere + " AND (" + selection + ")";
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public final String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case CHANNELS:
                return "vnd.android.cursor.dir/vnd.mivorio.rssfeed.channel";
            case CHANNEL_ID:
                return "vnd.android.cursor.item/vnd.mivorio.rssfeed.channel";
            case ENTRIES:
                return "vnd.android.cursor.dir/vnd.mivorio.rssfeed.entry";
            case ENTRY_ID:
                return "vnd.android.cursor.item/vnd.mivorio.rssfeed.entry";
            default:
                return null;
        }
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final int match = uriMatcher.match(uri);
        // Entries default to newest first, since stored dates sort as text in time order.
        if (TextUtils.isEmpty(sortOrder) && (match == ENTRIES || match == ENTRY_ID))
            sortOrder = "pubdate DESC";
        final Cursor cursor = helper.getReadableDatabase().query(table(match), projection, where(match, uri, selection), selectionArgs, null, null, sortOrder);
        // A cursor on a table URI is also told of changes notified on its row URIs, which insert
        // sends.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    // Returns the _id of the row of the table whose columns equal the values, or -1
    private static long findRow(SQLiteDatabase database, String table, String selection, String... args) {
        final Cursor cursor = database.query(table, new String[] { "_id" }, selection, args, null, null, null);
        // Only the first match is used, and -1 is returned when there is none.
        final long id = cursor.moveToFirst() ? cursor.getLong(0) : -1L;
        cursor.close();
        return id;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        final SQLiteDatabase database = helper.getWritableDatabase();
        final int match = uriMatcher.match(uri);
        long id;
        if (match == CHANNELS) {
            // A channel already stored with the same link keeps its row, and its values are not
            // updated.
            id = findRow(database, "rssfeed_channel", "link=?", values.getAsString("link"));
            if (id == -1L)
                id = database.insert("rssfeed_channel", null, values);
            // The returned row URI is built on the contract's base URI, not on the URI passed in.
            uri = ChannelsContract.CONTENT_URI;
        } else if (match == ENTRIES) {
            // Entries are matched on channel and link, and a match is overwritten with the new
            // values. Refetching a feed therefore updates entries rather than duplicating them.
            id = findRow(database, "rssfeed_entry", "channel_id=? AND link=?", values.getAsString("channel_id"), values.getAsString("link"));
            if (id == -1L)
                id = database.insert("rssfeed_entry", null, values);
            else
                database.update("rssfeed_entry", values, "_id=" + id, null);
            uri = EntriesContract.CONTENT_URI;
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        final Uri rowUri = ContentUris.withAppendedId(uri, id);
        notifyChange(rowUri);
        return rowUri;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final int match = uriMatcher.match(uri);
        final int count = helper.getWritableDatabase().update(table(match), values, where(match, uri, selection), selectionArgs);
        // The URI passed in is notified even when no row changed.
        notifyChange(uri);
        return count;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        final int match = uriMatcher.match(uri);
        final int count = helper.getWritableDatabase().delete(table(match), where(match, uri, selection), selectionArgs);
        notifyChange(uri);
        return count;
    }

    // The thumbnail file of an entry, named in its _data column (a new file in the cache folder if none yet)
    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only single-entry URIs have files.
        if (uriMatcher.match(uri) != ENTRY_ID)
            throw new FileNotFoundException(uri.toString());
        final SQLiteDatabase database = helper.getWritableDatabase();
        final long id = ContentUris.parseId(uri);
        // The id comes from parseId as a number, so it can be placed in the SQL directly.
        final Cursor cursor = database.query("rssfeed_entry", new String[] { "_data" }, "_id=" + id, null, null, null, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            throw new FileNotFoundException(uri.toString());
        }
        String path = cursor.getString(0);
        cursor.close();
        // On the first request for an entry, a path is chosen from its id and saved in _data, so
        // later calls open the same file.
        if (TextUtils.isEmpty(path)) {
            final File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev84227.app85843/cache");
            dir.mkdirs();
            path = new File(dir, "entry_" + id + ".jpg").getAbsolutePath();
            final ContentValues values = new ContentValues();
            values.put("_data", path);
            database.update("rssfeed_entry", values, "_id=" + id, null);
        }
        // parseMode turns mode strings such as r, w or rw into open flags; modes that include w
        // create the file when it is missing.
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }
}
