/*
 * Coordinates fallback between banner ad helpers, whose fields are static and so shared by every
 * instance. onAdFailed advances a shared slot index, picks a fallback helper, registers this
 * tracker as its listener and binds it into the failed layout. onAdLoaded resets that index, and
 * stopAds halts each helper that has been created.
 */
package com.mivorio.dev84227.app85843;

import android.app.Activity;
import android.view.View;

public final class SessionTracker implements AdLoadListener {
    private static StaticAdView staticAd;

    private static final boolean useLeadBolt = false;
    private static LeadBoltAdView leadBoltAd;

    private static final boolean useSecondary = false;
    private static MobPartnerBannerHelper secondaryAds;
    private static EmptyAdBanner primaryAds;
    private static EmptyAdInterstitial tertiaryAds;
    /**
     * With LeadBolt off this is max(0, 4) = 4, the highest slot onAdFailed scans.
     */
    private static final int maxFallbackIndex = Math.max(useLeadBolt ? 1 : 0, 4);
    /**
     * Counts failures since the last successful load and sets the first slot the next scan checks.
     */
    private static int fallbackIndex;

    private static int firstNetworkIndex = -1;
    private static int secondNetworkIndex = -1;
    private static int thirdNetworkIndex = -1;
    private static int fourthNetworkIndex = -1;
    private static int fifthNetworkIndex = -1;
    private static int sixthNetworkIndex = -1;
    private static int seventhNetworkIndex = -1;
    private static int eighthNetworkIndex = -1;
    private static int ninthNetworkIndex = -1;
    private static int tenthNetworkIndex = -1;
    private static boolean flag = false;

    /**
     * Stops each helper that has been created; null ones are skipped, so this can run before any
     * ad exists.
     */
    static void stopAds(Activity activity) {
        if (primaryAds != null) {
            primaryAds.stopAd(activity);
        }
        if (secondaryAds != null) {
            secondaryAds.stopAd(activity);
        }
        if (tertiaryAds != null) {
            tertiaryAds.stopAd(activity);
        }
        if (leadBoltAd != null) {
            leadBoltAd.stopAd(activity);
        }
        if (staticAd != null) {
            staticAd.stopAd(activity);
        }
    }

    static void stop() {
    }

    static void resume() {
    }

    @Override
    public final void onAdLoaded() {
        // Resets the chain so the next failure starts scanning again from slot 1.
        fallbackIndex = 0;
    }

    @Override
    public final void onAdFailed(View layout) {
        // Without a container there is nowhere to inflate a fallback, so the index is left
        // unchanged.
        if (layout == null) {
            return;
        }

        AdBannerBase fallback = null;
        // Pre-increment moves past the slot that just failed; after one failure the scan covers
        // slots 1 to 4.
        for (int i = ++fallbackIndex; i <= maxFallbackIndex; i++) {
            if (useLeadBolt && i == 3) {
                if (leadBoltAd == null) {
                    leadBoltAd = new LeadBoltAdView("0");
                }

                fallback = leadBoltAd;
                break;
            }
        }

        if (fallback != null) {
            // The fallback then reports its own result here, so a further failure moves further
            // along the chain.
            fallback.listener = this;
        }

        if (fallback != null) {
            View adView = AdViewHelper.inflateAdView(layout, fallback.getLayoutId());
            if (adView != null) {
                fallback.bindView(adView);
            }
        }
    }
}
