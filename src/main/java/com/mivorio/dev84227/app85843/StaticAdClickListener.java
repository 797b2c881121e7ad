/*
 * Opens the static ad's URL in a browser when clicked and records the outcome as an analytics
 * event.
 */
package com.mivorio.dev84227.app85843;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class StaticAdClickListener implements View.OnClickListener {
    final StaticAdView adView;

    StaticAdClickListener(StaticAdView sav) {
        adView = sav;
    }

    @Override
    public final void onClick(View v) {
        Context context = v.getContext();
        // Does nothing without a context or a URL.
        if (context != null && adView.url != null) {
            try {
                BrowserLauncher.openUrl(context, adView.url);
                Analytics.trackEvent("Static Ad", "Clicked", null);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Error loading URL", Toast.LENGTH_SHORT).show();
                Analytics.trackEvent("Static Ad", "Click Failed (Browser Not Found)", null);
            }
        }
    }
}
