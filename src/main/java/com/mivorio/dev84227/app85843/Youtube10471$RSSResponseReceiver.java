package com.mivorio.dev84227.app85843;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

public class Youtube10471$RSSResponseReceiver extends BroadcastReceiver {
	final Youtube10471 activity;
	public Youtube10471$RSSResponseReceiver(final Youtube10471 a) {
		activity = a;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String url = intent.getStringExtra("URL");
		final boolean starting = intent.getBooleanExtra("STARTING", false);
		if (intent.getAction().equals("com.mivorio.dev84227.app85843.intent.action.FEED_STARTING")) {
			activity.showRefreshing();
		} else if (url != null && url.equals(Youtube10471.feedUrl)) {
			if (starting) {
				activity.showRefreshing();
			} else {
				activity.hideRefreshing();						
				activity.cursor.requery();
				activity.unregisterResponseReceiver();
				
				final String currDateStr = DateParser.now();
				final ContentResolver cr = activity.getContentResolver();
				final ContentValues values = new ContentValues();
				values.put("last_update", currDateStr);						
				final String[] selectionArgs = new String[1];
				selectionArgs[0] = "" + activity.channelId;				
				cr.update(ChannelsContract.CONTENT_URI, values, "_id=?",
						selectionArgs);						
			}
		}
	}
}
