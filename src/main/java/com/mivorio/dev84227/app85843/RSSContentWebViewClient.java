/*
 * Web view client for the RSS content screen that keeps RSSContentActivity's loading flag and
 * progress indicator in step with page loads. It also decides where each requested URL opens.
 * Phone, mail, map and market links are sent to other apps through intents, with a toast when no
 * app can handle them. Other URLs go to the external browser when a hit test reports a tapped
 * element; otherwise they load in the same view.
 */
package com.mivorio.dev84227.app85843;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class RSSContentWebViewClient extends WebViewClient {
    final RSSContentActivity activity;

    RSSContentWebViewClient(RSSContentActivity rsscontentactivity) {
        activity = rsscontentactivity;
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        activity.isLoading = false;
        activity.hideProgress();
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        activity.isLoading = true;
        activity.showProgress();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing a call.
        if (s.startsWith("tel:")) {
            try {
            	Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse(s));
                activity.startActivity(intent1);
            } catch (Exception exception2) {
                Toast.makeText(activity, "No application could be found to open the url.", Toast.LENGTH_SHORT).show();
            }
        } else
        if (s.startsWith("mailto:") || s.startsWith("geo:") || s.startsWith("market://")) {
            try {
            	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                activity.startActivity(intent);
            } catch (Exception exception) {
                Toast.makeText(activity, "No application could be found to open the url.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Only links the user actually tapped are opened in the external browser
            WebView.HitTestResult hittestresult = webview.getHitTestResult();
            boolean flag = false;
            if (hittestresult != null) {
                // A null result or UNKNOWN_TYPE counts as not tapped, so the URL loads in this web
                // view.
                int i = hittestresult.getType();
                flag = false;
                if (i != WebView.HitTestResult.UNKNOWN_TYPE)
                    flag = true;
            }
            if (flag) {
                try {
                    // Asset URLs, a missing browser and any other exception all fall back to
                    // loading the URL in this web view.
                    if (!URLUtil.isAssetUrl(s))
                        try {
                            BrowserLauncher.openUrl(webview.getContext(), s);
                        } catch (ActivityNotFoundException activitynotfoundexception) {
                            webview.loadUrl(s);
                        } else
                        webview.loadUrl(s);
                } catch (Exception exception1) {
                    webview.loadUrl(s);
                }
            } else
            {
                webview.loadUrl(s);
            }
        }
        // Always returns true, because each branch either hands the URL off or calls loadUrl
        // itself.
        return true;
    }
}
