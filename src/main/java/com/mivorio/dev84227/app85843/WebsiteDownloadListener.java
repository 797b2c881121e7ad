/*
 * Starts a view intent for the download's URL and MIME type so that another app handles the file.
 * When no app can handle it, nothing happens.
 */
package com.mivorio.dev84227.app85843;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

// A download is handed to another app
final class WebsiteDownloadListener implements DownloadListener {
	final Website104605 activity;

	WebsiteDownloadListener(Website104605 website) {
		activity = website;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Both values are set in one call, because setData alone clears the type and setType alone
		// clears the data.
		intent.setDataAndType(Uri.parse(url), mimetype);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
}
