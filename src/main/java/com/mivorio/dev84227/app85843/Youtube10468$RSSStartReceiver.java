package com.mivorio.dev84227.app85843;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Youtube10468$RSSStartReceiver extends BroadcastReceiver
{
	final Youtube10468 activity;
	public Youtube10468$RSSStartReceiver(Youtube10468 activity)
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
