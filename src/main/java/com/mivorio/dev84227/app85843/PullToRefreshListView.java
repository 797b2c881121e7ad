/*
 * Wraps a ListView with pull-to-refresh. It creates the inner list and allows a pull only when the
 * list is empty or its first row sits at the top edge.
 */
package com.mivorio.dev84227.app85843;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final View createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new PullToRefreshInnerListView(this, context, attrs);
        // ListActivity looks the list up by this id
        list.setId(android.R.id.list);
        // the one header row the activities skip (positionOffset = -1); stays empty
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }

    @Override
    protected final boolean isReadyForPull() {
        ListView list = (ListView) getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // An empty list, or one with no adapter, can always be pulled.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Any scroll past the first row blocks the pull.
        if (list.getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = list.getChildAt(0);
        // A pull is also allowed when no child has been laid out yet.
        return first == null || first.getTop() >= list.getTop();
    }

    public final void setEmptyView(View view) {
        ((EmptyViewListener) getRefreshableView()).setEmptyViewInternal(view);
    }
}
