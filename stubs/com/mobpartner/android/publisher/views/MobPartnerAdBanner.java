// Stand-in for the MobPartner ad SDK's banner: there is no ad server here, so every
// request reports onStartDownloadAds and then, later on the main looper, onLoadAdFailed.
package com.mobpartner.android.publisher.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

public class MobPartnerAdBanner extends MobPartnerAdView {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable rotation = new Runnable() {
		@Override
		public void run() {
			// Only a banner still in a layout asks again
			if (getParent() != null) {
				getMobPartnerAd();
				handler.postDelayed(this, rotationPeriod);
			}
		}
	};
	private String poolId;
	private MobPartnerAdListener listener;
	private long rotationPeriod;

	public MobPartnerAdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPoolId(String poolId) {
		this.poolId = poolId;
	}

	public void setMobPartnerAdListener(MobPartnerAdListener listener) {
		this.listener = listener;
	}

	/** Asks again for an ad every period (ms) while rotating; 0 or less stops rotating. */
	public void setBannerRotationPeriod(long ms) {
		rotationPeriod = ms;
		handler.removeCallbacks(rotation);
		if (ms > 0) {
			handler.postDelayed(rotation, ms);
		}
	}

	/** Stops rotating and drops any pending report. */
	public void stopOrPauseMobPartnerAd() {
		handler.removeCallbacksAndMessages(null);
	}

	/** A banner that has left its window stops as stopOrPauseMobPartnerAd does. */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopOrPauseMobPartnerAd();
	}

	/** Asks for an ad: reports the start at once and the failure (no ad server) later. */
	public void getMobPartnerAd() {
		if (listener != null) {
			listener.onStartDownloadAds(this);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onLoadAdFailed(MobPartnerAdBanner.this, "no ad server");
				}
			}
		});
	}
}
