/*
 * Adapts a MobPartner banner to the app's AdBannerBase contract. bindView finds the banner in the
 * inflated layout, configures it with the pool id and this listener, and starts the ad request.
 * The MobPartner callbacks then log analytics events and report success or failure to the base
 * class listener. stopAd looks the banner up in the activity again so it can stop or pause it.
 */
package com.mivorio.dev84227.app85843;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.mobpartner.android.publisher.http.MobPartnerAdCampaign;
import com.mobpartner.android.publisher.http.MobPartnerAdObject;
import com.mobpartner.android.publisher.views.MobPartnerAdBanner;
import com.mobpartner.android.publisher.views.MobPartnerAdListener;
import com.mobpartner.android.publisher.views.MobPartnerAdView;

public final class MobPartnerBannerHelper extends AdBannerBase implements MobPartnerAdListener {
    private String poolId;

    public MobPartnerBannerHelper(String pool) {
        poolId = pool;
    }

    /**
     * Events for the pool id "33111" go only to sendEvent under their own category. Any other pool
     * id is sent under the user pool category and is also tracked through trackEvent.
     */
    private void logEvent(String event) {
        if ("33111".equals(poolId)) {
            Analytics.sendEvent("MobPartner Banner (Mivorio Pool)", event, null);
        } else {
            Analytics.sendEvent("MobPartner Banner (User Pool)", event, null);
            Analytics.trackEvent("MobPartner Banner", event, null);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.mobpartner;
    }

    @Override
    protected final boolean isAvailable() {
        return true;
    }

    @Override
    public final void onAdChanged(MobPartnerAdView mobpartneradview, MobPartnerAdObject mobpartneradobject) {
        logEvent("Received");
        // The listener is notified even when the view is not a MobPartnerAdBanner; only the click
        // and visibility updates depend on this type check.
        if (mobpartneradview != null && (mobpartneradview instanceof MobPartnerAdBanner)) {
            MobPartnerAdBanner mobpartneradbanner = (MobPartnerAdBanner) mobpartneradview;
            mobpartneradbanner.setClickable(true);
            mobpartneradbanner.setVisibility(View.VISIBLE);
        }
        if (listener != null)
            listener.onAdLoaded();
    }

    @Override
    public final void onAdClicked(MobPartnerAdView mobpartneradview, MobPartnerAdObject mobpartneradobject) {
        logEvent("Clicked");
    }

    @Override
    public final void onAdDisappeared(MobPartnerAdView mobpartneradview) {
    }

    @Override
    public final void onLoadAdFailed(MobPartnerAdView mobpartneradview, String reason) {
        logEvent("Failed");
        // Failures from views that are not a MobPartnerAdBanner are logged but not reported, so
        // the base class gets no failure callback for them.
        if (mobpartneradview instanceof MobPartnerAdBanner) {
            final MobPartnerAdBanner banner = (MobPartnerAdBanner) mobpartneradview;
            if (listener != null)
                listener.onAdFailed(banner);
        }
    }

    @Override
    public final void onLoadAdSucceeded(MobPartnerAdView mobpartneradview, MobPartnerAdCampaign mobpartneradcampaign) {
    }

    @Override
    public final void onStartDownloadAds(MobPartnerAdView mobpartneradview) {
    }

    @Override
    protected final boolean bindView(View view) {
        // Returns true for any non-null view, even when the layout holds no banner under
        // R.id.adView and no request was started.
        if (view != null) {
            MobPartnerAdBanner mobpartneradbanner = (MobPartnerAdBanner) view.findViewById(R.id.adView);
            if (mobpartneradbanner != null) {
                mobpartneradbanner.setPoolId(poolId);
                mobpartneradbanner.setMobPartnerAdListener(this);
                mobpartneradbanner.getMobPartnerAd();
                // The period is in milliseconds, so 30000 rotates ads every 30 seconds.
                mobpartneradbanner.setBannerRotationPeriod(30000L);
                // Clicks are enabled once an ad has been received
                mobpartneradbanner.setClickable(false);
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void stopAd(Activity activity) {
        if (activity != null) {
            // The banner is found by id in the activity rather than kept from bindView, so it is
            // reached only while that view is still in the activity's hierarchy.
            View view = activity.findViewById(R.id.adView);
            if (view instanceof MobPartnerAdBanner) {
                MobPartnerAdBanner mobpartneradbanner = (MobPartnerAdBanner) view;
                if (mobpartneradbanner != null)
                    mobpartneradbanner.stopOrPauseMobPartnerAd();
            } else {
                Log.w("MobPartnerHelper", "adView is not a MobPartnerAdBanner!");
            }
        }
    }
}
