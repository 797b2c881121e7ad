package com.mivorio.dev84227.app85843;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class AdViewHelper {
	// Replaces the failed ad view in its parent by the layout inflated in its place
	static View inflateAdView(View view, int layoutId) {
		ViewGroup parent = (ViewGroup) view.getParent();
		// A view with no parent can't be replaced, so the caller gets null.
		if (parent == null) {
			return null;
		}
		int index = parent.indexOfChild(view);
		parent.removeViewAt(index);
		// The parent is passed for its layout params but the view is not attached yet. That lets
		// addView put it at the old index.
		View adView = LayoutInflater.from(view.getContext()).inflate(layoutId, parent, false);
		parent.addView(adView, index);
		return adView;
	}
}
