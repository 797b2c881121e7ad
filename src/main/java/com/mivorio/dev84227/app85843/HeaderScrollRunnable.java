/*
 * Eases the pull-to-refresh header from one scroll offset to another over about 190 ms, rerun
 * through a Handler roughly every 16 ms. The first run only records the start time. Each later run
 * maps elapsed time through an accelerate-decelerate curve and passes the offset to
 * PullToRefreshBase.setHeaderScroll. It reposts itself until the offset reaches the target or
 * stop() clears the flag and removes pending callbacks. The constructor does not post it, so the
 * caller must post the first run.
 */
package com.mivorio.dev84227.app85843;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScrollRunnable implements Runnable {
    final PullToRefreshBase pullToRefresh;
    private final Handler handler;
    private final Interpolator interpolator;
    private final int fromScroll;
    private final int toScroll;
    private long startTime;
    private int currentScroll;
    private boolean running;

    public HeaderScrollRunnable(PullToRefreshBase pulltorefreshbase, Handler handler, int fromScroll, int toScroll) {
    	pullToRefresh = pulltorefreshbase;
        running = true;
        startTime = -1L;
        currentScroll = -1;
        this.handler = handler;
        this.fromScroll = fromScroll;
        this.toScroll = toScroll;
        interpolator = new AccelerateDecelerateInterpolator();
    }

    public final void stop() {
        running = false;
        handler.removeCallbacks(this);
    }
    
    @Override
    public final void run()
    {
        if(startTime == -1L)
        {
            startTime = System.currentTimeMillis();
        } else
        {
            // Animation progress scaled to 0..1000 over 190 ms
            long progress = Math.max(Math.min((System.currentTimeMillis() - startTime) * 1000L / 190L, 1000L), 0L);
            float distance = fromScroll - toScroll;
            // Example: scrolling from -120 to 0, at 95 ms progress is 500, the interpolation is
            // 0.5, distance is -120 and offset is -60, so the header scrolls to -60.
            int offset = Math.round(interpolator.getInterpolation(progress / 1000F) * distance);
            currentScroll = fromScroll - offset;
            pullToRefresh.setHeaderScroll(currentScroll);
        }
        if(running && toScroll != currentScroll)
            handler.postDelayed(this, 16L);
    }
}
