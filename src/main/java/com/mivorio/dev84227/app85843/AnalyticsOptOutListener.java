/*
 * Opt-out callback that inverts the flag and stores it as the ENABLE_ANALYTICS preference through
 * the AnalyticsTracker singleton, not through the tracker it was built with.
 */
package com.mivorio.dev84227.app85843;

final class AnalyticsOptOutListener implements OptOutCallback {				
	final AnalyticsTracker gaTracker;			
	AnalyticsOptOutListener(final AnalyticsTracker tr) {
		gaTracker = tr;					
	}					

	@Override
	public final void onOptOutChanged(final boolean optedOut) {
		final boolean analyticsEnabled = !optedOut;	

		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		tracker.saveOptOut(analyticsEnabled);				
	}									
}
