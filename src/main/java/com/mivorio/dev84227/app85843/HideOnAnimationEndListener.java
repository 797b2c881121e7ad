package com.mivorio.dev84227.app85843;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int hiddenVisibility;

    /**
     * Constructor that saves the View to hide when the animation ends.
     *
     * @param view              the view to set to {@code GONE} after the animation
     * ends
     */
    public HideOnAnimationEndListener(View view) {
        // Held weakly so a pending animation does not keep the view alive; if the view is
        // collected first, the end callback does nothing.
        viewRef = new WeakReference<View>(view);
        hiddenVisibility = View.GONE;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Null once the view has been collected.
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(hiddenVisibility);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
