// Stand-in for Google Analytics v3's opt-out callback (obfuscated name as): told the app's opt-out flag.
package com.google.analytics.tracking.android;

public interface as {
	void a(boolean optedOut);
}
