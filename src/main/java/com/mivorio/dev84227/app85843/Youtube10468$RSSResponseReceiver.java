package com.mivorio.dev84227.app85843;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

public class Youtube10468$RSSResponseReceiver extends BroadcastReceiver
{
	final Youtube10468 activity;
	public Youtube10468$RSSResponseReceiver(Youtube10468 activity)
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

            	activity.unregisterResponseReceiver();

            	// remember when the last update was
    			String now = DateParser.now();
    			ContentResolver resolver = activity.getContentResolver();
    			ContentValues values = new ContentValues();
    			values.put("last_update", now);
		    	resolver.update(ChannelsContract.CONTENT_URI, values, "_id=?", new String[] { "" + activity.channelId });

            }
        }
	}
}
