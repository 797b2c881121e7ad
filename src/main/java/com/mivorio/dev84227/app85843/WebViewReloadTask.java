/*
 * Runnable that reloads the web view held by a WebViewAutoReloader, and does nothing if that view
 * has already been collected.
 */
package com.mivorio.dev84227.app85843;

import android.webkit.WebView;

final class WebViewReloadTask implements Runnable {
    final WebViewAutoReloader reloader;

    WebViewReloadTask(WebViewAutoReloader webViewAutoReloader) {
        super();
        reloader = webViewAutoReloader;
    }

    @Override
    public final void run() {
        if (reloader.webViewRef != null) {
            WebView webView = (WebView) reloader.webViewRef.get();
            if (webView != null)
                webView.reload();
        }
    }
}
