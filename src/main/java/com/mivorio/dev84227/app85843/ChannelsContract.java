/*
 * Holds the content URI that addresses the channels path of the feed provider.
 */
package com.mivorio.dev84227.app85843;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelsContract implements BaseColumns {
    public static final Uri CONTENT_URI =
        Uri.parse("content://com.mivorio.dev84227.app85843.provider.RSSFeed/channels");
}
