package com.mivorio.dev84227.app85843;

import android.view.View;

// What an ad network reports: loaded resets the fallback, failed loads the next network in that view's place
public interface AdLoadListener {
	void onAdLoaded();

	/**
	 * Receives the failed view itself, so that AdViewHelper can swap in the next network's view at
	 * its place.
	 */
	void onAdFailed(View view);
}
