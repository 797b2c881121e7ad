package com.mivorio.dev84227.app85843;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Youtube10471$RSSStartReceiver extends BroadcastReceiver {
	final Youtube10471 activity;
	public Youtube10471$RSSStartReceiver(final Youtube10471 a) {
		activity = a;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String url = intent.getStringExtra("URL");
		if (url != null && url.equals(Youtube10471.feedUrl)) {
			activity.showRefreshing();
		}
	}
}
