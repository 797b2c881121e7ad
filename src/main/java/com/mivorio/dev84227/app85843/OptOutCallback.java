/*
 * Callback carrying an opt-out flag, which the listeners here treat as meaning analytics is
 * disabled.
 */
package com.mivorio.dev84227.app85843;

public interface OptOutCallback {
	void onOptOutChanged(final boolean optedOut);
}
