/*
 * Static entry point for ads. The lifecycle calls stop, stopAds and resume forward to AdRegistry
 * and then SessionTracker, in that order. showAd asks the shared registry for a banner and reports
 * whether it was shown. isAdsEnabled always answers false, and pause does nothing.
 */
package com.mivorio.dev84227.app85843;

import android.app.Activity;
import android.view.ViewGroup;

public final class AdManager {

	private static AdRegistry adRegistry = new AdRegistry();
	private static EmptyAdBanner bannerProvider = new EmptyAdBanner();
	private static EmptyAdInterstitial interstitialProvider = new EmptyAdInterstitial();
	
	static void stop() {
		AdRegistry.stop();
		SessionTracker.stop();
	}
	
	static void stopAds(final Activity activity) {
		AdRegistry.stopAds(activity);
		SessionTracker.stopAds(activity);
	}	
	
	public static boolean isAdsEnabled() {		
		return false;
	}
	
	public static boolean showAd(final Activity activity, final ViewGroup container) {
		boolean shown = false;
		final Direction direction = Direction.NONE;
		AdBannerBase adBanner = adRegistry.pickAd();
		if (adBanner != null) {
			shown = adBanner.show(activity, container, direction);
		}
		return shown;
	}	
	
	static void resume() {
		AdRegistry.resume();
		SessionTracker.resume();
	}		
	
	public static void pause() {		
	}		
}
