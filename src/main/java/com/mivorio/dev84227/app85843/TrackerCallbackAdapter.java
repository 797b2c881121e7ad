/*
 * Adapts the analytics package's callback interface: its a(boolean) passes the flag unchanged to
 * the wrapped OptOutCallback.
 */
package com.mivorio.dev84227.app85843;

final class TrackerCallbackAdapter implements com.google.analytics.tracking.android.as {
	final AnalyticsTracker gaTracker;
	final OptOutCallback listener;
	TrackerCallbackAdapter(AnalyticsTracker tr, OptOutCallback l) {
		gaTracker = tr;
		listener = l;		
	}
	
	@Override
	public final void a(boolean optedOut) {
		listener.onOptOutChanged(optedOut);
	}
}
