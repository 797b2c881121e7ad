/*
 * Runnable that starts a given animation on a view later, holding the view only weakly so a
 * pending post does not keep it in memory.
 */
package com.mivorio.dev84227.app85843;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class DelayedAnimationStarter implements Runnable {
    private final Animation animation;
    private final WeakReference<View> viewRef;

    public DelayedAnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.viewRef.get();
        // Does nothing if the view has been collected or has been set to GONE in the meantime.
        if (view != null && animation != null && view.getVisibility() != View.GONE) {
            view.startAnimation(animation);
        }
    }
}
