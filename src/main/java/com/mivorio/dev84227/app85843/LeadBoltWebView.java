/*
 * Holds the section id and ad listener for a WebView ad. load installs LeadBoltWebViewClient and
 * loads the leadbolt_ad_url string with the section id filled in.
 */
package com.mivorio.dev84227.app85843;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

// The LeadBolt banner: a WebView that loads the ad page of its section
public final class LeadBoltWebView extends WebView {
	/**
	 * Weak, so the view does not keep the listener alive. It starts empty, so get() returns null
	 * until setListener is called.
	 */
	WeakReference<AdLoadListener> adListenerRef = new WeakReference<AdLoadListener>(null);
	private String sectionId = "";

	public LeadBoltWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setListener(AdLoadListener listener) {
		adListenerRef = new WeakReference<AdLoadListener>(listener);
	}

	void setSectionId(String id) {
		sectionId = id;
	}

	void load() {
		setWebViewClient(new LeadBoltWebViewClient(this));
		loadUrl(getContext().getString(R.string.leadbolt_ad_url, sectionId));
	}
}
