/*
 * Header view for pull-to-refresh that shows a label, a direction arrow and a progress bar, and
 * switches between pull, release and refreshing states. On the move to the release state the arrow
 * turns 180 degrees, and it turns back on the return to pull. Both rotations keep their end pose.
 * The three labels are set at construction and can be replaced through setters, which take effect
 * at the next state change.
 */
package com.mivorio.dev84227.app85843;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout {
    private final TextView labelText;
    private final ImageView arrowImage;
    private final ProgressBar progressBar;
    private final Animation flipUpAnimation;
    private final Animation flipDownAnimation;
    private String pullLabel;
    private String releaseLabel;
    private String refreshingLabel;

    public PullToRefreshHeader(Context context, int direction, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        // Inflating with this as the root attaches the layout to the FrameLayout, so the returned
        // group is this view and the child lookups search it.
        ViewGroup viewgroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        this.labelText = (TextView) viewgroup.findViewById(R.id.pull_to_refresh_text);
        this.arrowImage = (ImageView) viewgroup.findViewById(R.id.pull_to_refresh_image);
        this.progressBar = (ProgressBar) viewgroup.findViewById(R.id.pull_to_refresh_progress);
        LinearInterpolator linearinterpolator = new LinearInterpolator();
        RotateAnimation rotateanimation;
        rotateanimation = new RotateAnimation(0.0F, -180F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.flipUpAnimation = rotateanimation;
        this.flipUpAnimation.setInterpolator(linearinterpolator);
        this.flipUpAnimation.setDuration(150L);
        // Fill-after keeps the arrow at its rotated pose once the 150 ms animation ends, instead
        // of snapping back to its starting direction.
        this.flipUpAnimation.setFillAfter(true);
        rotateanimation = new RotateAnimation(-180F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.flipDownAnimation = rotateanimation;
        this.flipDownAnimation.setInterpolator(linearinterpolator);
        this.flipDownAnimation.setDuration(150L);
        this.flipDownAnimation.setFillAfter(true);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        // Direction 2 selects the up arrow; every other value falls back to the down arrow.
        switch (direction) {
        case 2:
        	this.arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
        	break;
    	default:
    		this.arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
        }
    }

    /**
     * Does not clear a filled rotation, so after showReleaseLabel the arrow keeps its flipped pose
     * here; showPullLabelFlipBack is the path that rotates it back.
     */
    public final void showPullLabel() {
        this.labelText.setText(this.pullLabel);
        this.arrowImage.setVisibility(VISIBLE);
        this.progressBar.setVisibility(GONE);
    }

    public final void showReleaseLabel() {
        this.labelText.setText(this.releaseLabel);
        this.arrowImage.clearAnimation();
        this.arrowImage.startAnimation(this.flipUpAnimation);
    }

    public final void showRefreshing() {
        this.labelText.setText(this.refreshingLabel);
        this.arrowImage.clearAnimation();
        // INVISIBLE keeps the arrow's space in the layout. Only showPullLabel makes it visible
        // again, since the flip methods never change visibility.
        this.arrowImage.setVisibility(INVISIBLE);
        this.progressBar.setVisibility(VISIBLE);
    }

    public final void showPullLabelFlipBack() {
        this.labelText.setText(this.pullLabel);
        this.arrowImage.clearAnimation();
        this.arrowImage.startAnimation(this.flipDownAnimation);
    }

    /**
     * The setters only store the text; the shown label changes at the next call to a show method.
     */
    public final void setPullLabel(String pulllabel) {
        this.pullLabel = pulllabel;
    }

    public final void setRefreshingLabel(String refreshinglabel) {
        this.refreshingLabel = refreshinglabel;
    }

    public final void setReleaseLabel(String releaselabel) {
        this.releaseLabel = releaselabel;
    }

    public final void setTextColor(int color) {
        this.labelText.setTextColor(color);
    }
}
