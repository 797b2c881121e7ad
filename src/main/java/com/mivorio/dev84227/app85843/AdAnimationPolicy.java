/*
 * Decides whether ads animate, and answers yes for every activity.
 */
package com.mivorio.dev84227.app85843;

import android.app.Activity;

final class AdAnimationPolicy {
	static boolean shouldAnimate(Activity activity) {
		return true;
	}
}
