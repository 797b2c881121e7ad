/*
 * Ad banner that shows a fixed image from its own layout and opens a stored URL when the image is
 * tapped.
 */
package com.mivorio.dev84227.app85843;

import android.view.View;
import android.widget.ImageView;

public final class StaticAdView extends AdBannerBase {
    final String url;
    private final int layoutId = R.layout.static_ad_mivorio;

    public StaticAdView(String staticAdUrl) {
        url = staticAdUrl;
    }

    @Override
    protected final boolean isAvailable() {
        // Always available, so it can be offered without any network check.
        return true;
    }

    @Override
    protected final boolean bindView(View view) {
        // Returns false when the layout lacks the adView image, leaving the view unchanged.
        boolean viewFound = false;
        ImageView adView = (ImageView) view.findViewById(R.id.adView);
        if (adView != null) {
            viewFound = true;
            adView.setOnClickListener(new StaticAdClickListener(this));
            adView.setVisibility(View.VISIBLE);
        }
        return viewFound;
    }

    @Override
    protected final int getLayoutId() {
        return layoutId;
    }
}
