/*
 * A vertical layout that puts a refresh header above a child view and hides it with negative top
 * padding. The header appears only when the user drags down while the child is at its top. Touches
 * move through three states: pull, release (dragged past the header height) and refreshing.
 * Lifting the finger in the release state calls the listener. Subclasses supply the child and
 * decide when a pull may start. All header movement goes through scrollHeaderTo, which either
 * jumps or hands an animation to HeaderScrollRunnable on the main thread.
 */
package com.mivorio.dev84227.app85843;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase extends LinearLayout {
    /**
     * Finger travel is divided by this value, e.g. a 200 px drag moves the header 100 px.
     */
    private static final float FRICTION = 2.0f;
    private static final int STATE_PULL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_REFRESHING = 2;

    /**
     * Posts the smooth header scroll on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PullToRefreshHeader header;
    private final int headerHeight;
    private final int touchSlop;
    private final View refreshableView;
    private OnRefreshListener onRefreshListener;
    private HeaderScrollRunnable scrollRunnable;
    private int state = STATE_PULL;
    private boolean dragging;
    private float initialX;
    private float initialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Movement below the system touch slop is not treated as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        header = new PullToRefreshHeader(context, 1,
                context.getString(R.string.pull_to_refresh_release_label),
                context.getString(R.string.pull_to_refresh_pull_label),
                context.getString(R.string.pull_to_refresh_refreshing_label));
        header.showPullLabel();
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Measured without limits so the header's natural height is known before layout. That
        // height hides the header through the negative top padding and is also the release
        // threshold.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        setPadding(0, -headerHeight, 0, 0);

        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 lets the child fill whatever space the header leaves.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPull();

    public final View getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /** Shows the refreshing header without calling the listener. */
    public final void setRefreshing() {
        if (state != STATE_REFRESHING) {
            startRefreshing();
        }
    }

    /** Refresh complete: hides the header again. */
    public final void onRefreshComplete() {
        if (state == STATE_REFRESHING) {
            reset();
        }
    }

    final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches go straight to the child so the list stays usable.
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            dragging = false;
            initialX = event.getX();
            initialY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Once a move turns into a downward drag, the gesture is taken from the child.
            if (!dragging) {
                startDrag(event);
            }
            break;
        default:
            break;
        }
        return dragging;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            dragging = false;
            initialX = event.getX();
            initialY = event.getY();
            // Returning false on DOWN when the child is not at its top means this view receives no
            // more events of that gesture.
            return isReadyForPull();
        case MotionEvent.ACTION_MOVE:
            if (dragging) {
                pull(event.getY());
            } else {
                startDrag(event);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (!dragging) {
                return false;
            }
            dragging = false;
            // Without a listener, a pull past the threshold simply springs back.
            if (state == STATE_RELEASE && onRefreshListener != null) {
                startRefreshing();
                onRefreshListener.onRefresh();
            } else {
                reset();
            }
            return true;
        default:
            return false;
        }
    }

    private void startDrag(MotionEvent event) {
        if (!isReadyForPull()) {
            // measure the pull from where the list reached its top
            initialX = event.getX();
            initialY = event.getY();
            return;
        }
        // A drag must move down by more than the slop and more vertically than horizontally.
        float dy = event.getY() - initialY;
        if (dy > touchSlop && dy > Math.abs(event.getX() - initialX)) {
            dragging = true;
            pull(event.getY());
        }
    }

    private void pull(float y) {
        // Only downward finger motion counts, because min(initialY - y, 0) drops upward motion.
        // e.g. initialY 100 and y 300 give -200 / 2 = -100, which scrolls the content 100 px down
        // to reveal the header.
        int scroll = Math.round(Math.min(initialY - y, 0) / FRICTION);
        scrollHeaderTo(scroll, false);
        // Crossing headerHeight in either direction swaps the state and the label. e.g. with an 80
        // px header, scroll -100 enters release and -60 returns to pull.
        if (state == STATE_PULL && -scroll > headerHeight) {
            state = STATE_RELEASE;
            header.showReleaseLabel();
        } else if (state == STATE_RELEASE && -scroll <= headerHeight) {
            state = STATE_PULL;
            header.showPullLabelFlipBack();
        }
    }

    private void startRefreshing() {
        state = STATE_REFRESHING;
        header.showRefreshing();
        // Shows the whole header while refreshing, with no animation.
        scrollHeaderTo(-headerHeight, false);
    }

    private void reset() {
        state = STATE_PULL;
        dragging = false;
        header.showPullLabel();
        // Springs back smoothly, hiding the header again.
        scrollHeaderTo(0, true);
    }

    private void scrollHeaderTo(int y, boolean smooth) {
        // Any running animation is stopped first so two animations never compete for the scroll.
        if (scrollRunnable != null) {
            scrollRunnable.stop();
            scrollRunnable = null;
        }
        if (!smooth) {
            setHeaderScroll(y);
        } else if (getScrollY() != y) {
            scrollRunnable = new HeaderScrollRunnable(this, handler, getScrollY(), y);
            handler.post(scrollRunnable);
        }
    }
}
