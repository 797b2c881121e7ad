/*
 * Keeps the Website104605 activity's busy and progressPending flags and its progress indicator in
 * step with page loads in its WebView, and sends tel:, mailto:, geo: and market: links to other
 * apps through intents instead of loading them.
 */
package com.mivorio.dev84227.app85843;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class WebsiteWebViewClient extends WebViewClient {
	final Website104605 activity;

	WebsiteWebViewClient(Website104605 website) {
		activity = website;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The two flags are set and cleared together, so after either callback they never differ.
		activity.busy = true;
		activity.progressPending = true;
		activity.showProgressIndicator();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.busy = false;
		activity.progressPending = false;
		activity.hideProgressIndicator();
	}

	// tel:, mailto:, geo: and market: links go to their apps; the others stay in the WebView
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		String action;
		if (url.startsWith("tel:")) {
			action = Intent.ACTION_DIAL;
		} else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market:")) {
			action = Intent.ACTION_VIEW;
		} else {
			return false;
		}
		// If no activity takes the intent, the toast shows and true is still returned, so the
		// WebView never tries to load the scheme itself.
		try {
			activity.startActivity(new Intent(action, Uri.parse(url)));
		} catch (Exception e) {
			Toast.makeText(activity, "No application could be found to open the url.", Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
