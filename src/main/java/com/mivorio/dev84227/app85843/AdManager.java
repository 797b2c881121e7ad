package com.mivorio.dev84227.app85843;

import android.app.Activity;
import android.view.ViewGroup;

public final class AdManager {

	private static SessionTracker sessionTracker = new SessionTracker();
	private static AdRegistry adRegistry = new AdRegistry();
	private static BannerProvider bannerProvider = new BannerProvider();
	private static InterstitialProvider interstitialProvider = new InterstitialProvider();
	
	static void stop() {
		AdRegistry reg = adRegistry;
		reg.stop();
		SessionTracker tracker = sessionTracker;
		tracker.stop();
	}
	
	static void start(final Activity startActivity) {
		AdRegistry reg = adRegistry;
		reg.start(startActivity);
		SessionTracker tracker = sessionTracker;
		tracker.start(startActivity);
	}	
	
	public static boolean isAdsEnabled() {		
		return false;
	}
	
	public static boolean showAd(final Activity activity, final ViewGroup container) {
		boolean shown = false;
		final Direction direction = Direction.NONE;
		AdBannerBase adBanner = adRegistry.getBanner();
		if (adBanner != null) {
			shown = adBanner.show(activity, container, direction);
		}
		return shown;
	}	
	
	static void resume() {
		AdRegistry reg = adRegistry;
		reg.resume();
		SessionTracker tracker = sessionTracker;
		tracker.resume();
	}		
	
	public static void pause() {		
	}		
}
