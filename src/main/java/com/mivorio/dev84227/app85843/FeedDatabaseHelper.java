/*
 * Opens rssfeed.db at schema version 2, with one table for channels and one for entries. The
 * constructor immediately obtains a writable database, which runs onCreate or onUpgrade first, and
 * then trims old entries of each channel. An upgrade from version 1 only adds media_link. Any
 * other upgrade path drops both tables, empties the external cache directory and recreates the
 * schema.
 */
package com.mivorio.dev84227.app85843;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

final class FeedDatabaseHelper extends SQLiteOpenHelper {
    FeedDatabaseHelper(Context context) {
        super(context, "rssfeed.db", null, 2);
        // Runs on every construction, so trimming happens each time a helper is created.
        trimOldEntries();
    }

    private static void clearCacheDir() {
        // Deletes the entries of the app's cache directory on external storage; subdirectories
        // that still hold files are left in place.
        final File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev84227.app85843/cache");
        if (file.isDirectory()) {
            final String[] names = file.list();
            for (int index = 0; index < names.length; index++) {
                new File(file, names[index]).delete();
            }
        }
    }

    // For channels with more than 200 entries, keeps only the newest 100 and deletes the files of the rest
    private void trimOldEntries() {
        final SQLiteDatabase database = getWritableDatabase();
        Cursor entriesToDelete = null;
        final Cursor allChannels = database.rawQuery("SELECT * FROM rssfeed_channel", null);
        if (allChannels != null && allChannels.moveToFirst()) {
            do {
                // Column 0 of rssfeed_channel is _id, the key that entries store as channel_id.
                final long channelId = allChannels.getLong(0);
                final String sql = "SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id=" + channelId;
                final SQLiteStatement sqlStatement = database.compileStatement(sql);
                final long rowCount = sqlStatement.simpleQueryForLong();
                sqlStatement.close();
                // For example, a channel with 201 entries loses its 101 oldest by pubdate, while
                // one with 200 keeps all of them.
                if (rowCount > 200) {
                    // Only one entries cursor is kept open at a time; the previous channel's
                    // cursor is closed before a new query.
                    if (entriesToDelete != null) {
                        entriesToDelete.close();
                    }
                    // In SQLite, LIMIT -1 means no limit, so OFFSET 100 selects every row after
                    // the 100 newest.
                    entriesToDelete = database.rawQuery("SELECT * FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)", null);
                    if (entriesToDelete.moveToFirst()) {
                        do {
                            // _data holds the path of the entry's stored image file. The files are
                            // removed before the rows so the paths can still be read.
                            final int columnIndex = entriesToDelete.getColumnIndex("_data");
                            if (columnIndex != -1) {
                                final String fileName = entriesToDelete.getString(columnIndex);
                                final File file = new File(fileName == null ? "" : fileName);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        } while (entriesToDelete.moveToNext());
                    }
                    // Uses the same subquery as the select above, so the rows deleted are exactly
                    // those whose files were just removed.
                    database.execSQL("DELETE FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)");
                }
            } while (allChannels.moveToNext());
        }
        if (allChannels != null) {
            allChannels.close();
        }
        if (entriesToDelete != null) {
            entriesToDelete.close();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Channel title and link are UNIQUE, so inserting a second channel with the same title or
        // link fails.
        database.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT);");
        database.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,title TEXT,description TEXT,summary TEXT,content TEXT,link TEXT,pubdate TEXT,updated TEXT,author TEXT,thumb TEXT,has_been_read boolean,media_link TEXT,_data TEXT);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        assert newVersion == 2;

        // Only version 1 to 2 migrates in place. An ALTER that throws an SQLException, for example
        // when the column already exists, is ignored.
        if (oldVersion == 1 && newVersion == 2) {
            try {
                database.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
            } catch (SQLException ex) {
            }
        } else {
            // Every other version pair discards all stored channels, entries and cached files.
            database.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
            database.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
            clearCacheDir();
            onCreate(database);
        }
    }
}
