// Stand-in for the MobPartner ad SDK's ad listener: told what happens to an ad view.
package com.mobpartner.android.publisher.views;

import com.mobpartner.android.publisher.http.MobPartnerAdCampaign;
import com.mobpartner.android.publisher.http.MobPartnerAdObject;

public interface MobPartnerAdListener {
	void onAdChanged(MobPartnerAdView view, MobPartnerAdObject ad);

	void onAdClicked(MobPartnerAdView view, MobPartnerAdObject ad);

	void onAdDisappeared(MobPartnerAdView view);

	void onLoadAdFailed(MobPartnerAdView view, String reason);

	void onLoadAdSucceeded(MobPartnerAdView view, MobPartnerAdCampaign campaign);

	void onStartDownloadAds(MobPartnerAdView view);
}
