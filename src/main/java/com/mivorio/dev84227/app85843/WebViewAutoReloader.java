/*
 * Reloads a web view every 35 seconds on a java.util.Timer for as long as its activity is alive.
 * The activity and the web view are both held through weak references. On each tick the task
 * checks the activity and cancels itself once the activity has been collected or is finishing.
 * Otherwise it posts a WebViewReloadTask to the UI thread.
 */
package com.mivorio.dev84227.app85843;

import android.app.Activity;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public final class WebViewAutoReloader extends TimerTask {
    private Timer timer;
    private WeakReference activityRef;
    WeakReference webViewRef;

    public WebViewAutoReloader(Activity activity, WebView webView) {
        activityRef = new WeakReference(activity);
        webViewRef = new WeakReference(webView);
        timer = new Timer();
        // Reload the web view every 35 seconds
        timer.schedule(this, 35000L, 35000L);
    }

    @Override
    public final void run() {
        boolean finished;
        if (activityRef != null) {
            Activity activity = (Activity) activityRef.get();
            if (activity == null || activity.isFinishing())
                finished = true;
            else
                finished = false;
        } else {
            finished = false;
        }
        if (finished)
            cancel();
        else
        if (activityRef != null) {
            Activity activity = (Activity) activityRef.get();
            if (activity != null)
                activity.runOnUiThread(new WebViewReloadTask(this));
        }
    }
}
