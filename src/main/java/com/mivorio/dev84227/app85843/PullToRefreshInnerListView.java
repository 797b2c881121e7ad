/*
 * ListView used inside PullToRefreshListView that sends setEmptyView calls to the outer widget,
 * while setEmptyViewInternal gives that widget ListView's own empty-view handling.
 */
package com.mivorio.dev84227.app85843;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class PullToRefreshInnerListView extends ListView implements EmptyViewListener {
    final PullToRefreshListView pullToRefreshListView;

    public PullToRefreshInnerListView(PullToRefreshListView pulltorefreshlistview, Context context, AttributeSet attributeset) {
        super(context, attributeset);
        pullToRefreshListView = pulltorefreshlistview;
    }

    @Override
    public final void setEmptyViewInternal(View view) {
        super.setEmptyView(view);
    }

    @Override
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    /**
     * Calls made through the list reach the wrapper's empty-view logic; only setEmptyViewInternal
     * reaches ListView's implementation.
     */
    @Override
    public final void setEmptyView(View view) {
        pullToRefreshListView.setEmptyView(view);
    }
}
