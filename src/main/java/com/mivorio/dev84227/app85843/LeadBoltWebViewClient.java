/*
 * Web view client for LeadBolt ad content that reports load results and sends taps out of the
 * view. Page completion and load errors are logged through Analytics. They are also forwarded to
 * the AdLoadListener read from the owning LeadBoltWebView's listener reference, when that
 * reference still returns one. Any non-empty URL the page tries to open is handed to
 * BrowserLauncher instead of being loaded in place.
 */
package com.mivorio.dev84227.app85843;

import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LeadBoltWebViewClient extends WebViewClient {
    String url;
    final LeadBoltWebView leadBoltWebView;

    LeadBoltWebViewClient(LeadBoltWebView leadboltwebview) {
        url = "";
        leadBoltWebView = leadboltwebview;
    }

    @Override
    public final void onLoadResource(WebView webview, String url) {
    }

    @Override
    public final void onPageFinished(WebView webview, String url) {
        Analytics.trackEventAll("LeadBolt", "Received", null);
        // The reference may return null, so the listener is read once and checked before it is
        // notified.
        AdLoadListener adloadlistener = leadBoltWebView.adListenerRef.get();
        if (adloadlistener != null)
            adloadlistener.onAdLoaded();
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap bitmap) {
    }

    @Override
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        Analytics.trackEventAll("LeadBolt", "Failed", description);
        AdLoadListener adloadlistener = leadBoltWebView.adListenerRef.get();
        if (adloadlistener != null)
            adloadlistener.onAdFailed(webview);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webview, String url) {
        return super.shouldInterceptRequest(webview, url);
    }

    /**
     * Returns true for every non-empty URL, so the web view never navigates itself; null or empty
     * URLs fall back to the default handling. Asset URLs and exceptions are only logged. A missing
     * browser is logged as a failed click, and the method still returns true.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        boolean flag = true;
        if (url == null || url.equals("")) {
            flag = super.shouldOverrideUrlLoading(webview, url);
        } else {
            try {
                if (!URLUtil.isAssetUrl(url)) {
                    try {
                        BrowserLauncher.openUrl(webview.getContext(), url);
                        Analytics.trackEventAll("LeadBolt", "Clicked", null);
                        return true;
                    } catch (ActivityNotFoundException activitynotfoundexception) {
                        Analytics.trackEventAll("LeadBolt", "Click Failed (Browser Not Found)", null);
                        return flag;
                    }
                }
                Analytics.trackEventAll("LeadBolt", "Click Failed (Asset URL)", null);
            } catch (Exception exception) {
                Analytics.trackEventAll("LeadBolt", "Click Failed (Exception)", exception.getMessage());
            }
        }
        return flag;
    }
}
