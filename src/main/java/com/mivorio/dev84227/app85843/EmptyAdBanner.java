/*
 * Banner that never displays anything: every override returns null, false or 0, so
 * AdManager.showAd reports false when the registry hands it this banner.
 */
package com.mivorio.dev84227.app85843;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyAdBanner extends AdBannerBase {
	@Override
	public final View createView(final LayoutInflater inflater) {
		return null;
	}	
	/**
	 * Returning false leaves the container untouched and tells the caller that nothing was shown.
	 */
	@Override
	public final boolean show(final Activity activity, final ViewGroup container, final Direction direction) {
		return false;
	}
	@Override
	protected final boolean isLoaded() {		
		return false;
	}	
	
	@Override
	protected final boolean isVisible(View view) {
		return false;
	}	
	
	@Override
	protected final int getAdHeight() {
		return 0;
	}	
	@Override
	protected final boolean bindView(View view) {
		return false;
	}

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	protected final boolean isAvailable() {
		return false;
	}
}
