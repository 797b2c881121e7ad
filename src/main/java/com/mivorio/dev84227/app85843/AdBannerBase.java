/*
 * Base for banner ad sources, where a subclass supplies a layout, an availability check and a
 * binder, and createView inflates and binds them into one view. show adds that view to a
 * container. For UP or DOWN it may also schedule a 500 ms slide by the view's own height, started
 * 20 s later through DelayedAnimationStarter. Callers such as AdRegistry set the listener field
 * before binding, so subclasses can pass load results back.
 */
package com.mivorio.dev84227.app85843;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class AdBannerBase {
    /**
     * Receives load outcomes and stays null until assigned. AdRegistry assigns itself here before
     * bindView runs, and LeadBoltAdView hands it on to its web view.
     */
    AdLoadListener listener;

    protected abstract boolean bindView(View view);

    protected abstract int getLayoutId();

    protected abstract boolean isAvailable();

    protected void stopAd(Activity activity) {
    }

    protected boolean isLoaded() {
        return false;
    }

    protected boolean isVisible(View view) {
        return false;
    }

    protected int getAdHeight() {
        return 0;
    }

    /**
     * Returns null when the source is unavailable, the inflater is null or inflation yields
     * nothing. The view is inflated with no parent, and bindView's boolean result is ignored, so a
     * view whose binding failed is still returned.
     */
    public View createView(LayoutInflater layoutInflater) {
        int layoutId = getLayoutId();
        View view = null;
        if (isAvailable() && layoutInflater != null && (view = layoutInflater.inflate(layoutId, (ViewGroup) null)) != null) {
            bindView(view);
        }
        return view;
    }

    /**
     * Returns false and adds nothing for a null activity or container, or when no view could be
     * created. Otherwise it returns true, whether or not a slide-out is scheduled. direction must
     * be non-null, because a switch on null throws.
     */
    public boolean show(Activity activity, ViewGroup viewGroup, Direction direction) {
        if (activity == null || viewGroup == null) {
            return false;
        }
        View createView = createView(activity.getLayoutInflater());
        if (createView == null) {
            return false;
        }
        viewGroup.addView(createView);
        // Slide the ad out of view after 20 seconds.
        switch (direction) {
            case UP:
                if (AdAnimationPolicy.shouldAnimate(activity)) {
                    // new Handler() binds to the calling thread's Looper, so show must run on a
                    // thread that has one, such as the UI thread.
                    Handler handler = new Handler();
                    // Y goes from 0 to -1 of the view's own height, so a 50 px banner moves up 50
                    // px and ends fully above where it started; the DOWN case uses +1 instead.
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
                    translateAnimation.setDuration(500L);
                    translateAnimation.setInterpolator(new AccelerateInterpolator(1.0f));
                    translateAnimation.setAnimationListener(new HideOnAnimationEndListener(createView));
                    handler.postDelayed(new DelayedAnimationStarter(createView, translateAnimation), 20000L);
                    break;
                } else {
                    break;
                }
            case DOWN:
                if (AdAnimationPolicy.shouldAnimate(activity)) {
                    Handler handler2 = new Handler();
                    TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                    translateAnimation2.setDuration(500L);
                    translateAnimation2.setInterpolator(new AccelerateInterpolator(1.0f));
                    translateAnimation2.setAnimationListener(new HideOnAnimationEndListener(createView));
                    handler2.postDelayed(new DelayedAnimationStarter(createView, translateAnimation2), 20000L);
                    break;
                } else {
                    break;
                }
        }
        return true;
    }
}
