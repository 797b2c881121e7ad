/*
 * Banner source that is always available: it inflates R.layout.leadbolt and binds it by
 * configuring and loading the LeadBoltWebView found under R.id.adView.
 */
package com.mivorio.dev84227.app85843;

import android.view.View;

public final class LeadBoltAdView extends AdBannerBase {
    private final String adUnitId;
    private int layoutId = R.layout.leadbolt;

    public LeadBoltAdView(String str) {
        this.adUnitId = str;
    }

    @Override
    protected final boolean isAvailable() {
        return true;
    }

    @Override
    protected final boolean bindView(View view) {
        // Returns false if the layout has no R.id.adView and leaves the view untouched. Otherwise
        // the listener and section id are set before load().
        LeadBoltWebView leadBoltWebView = (LeadBoltWebView) view.findViewById(R.id.adView);
        if (leadBoltWebView == null) {
            return false;
        }
        leadBoltWebView.setListener(this.listener);
        leadBoltWebView.setSectionId(this.adUnitId);
        leadBoltWebView.setVisibility(View.VISIBLE);
        leadBoltWebView.load();
        return true;
    }

    @Override
    protected final int getLayoutId() {
        return this.layoutId;
    }
}
