/*
 * A long press on a list row shares that row's item through Youtube10471.shareItem. Returning true
 * consumes the press, so no click follows.
 */
package com.mivorio.dev84227.app85843;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Youtube10471 youtube;

    ItemLongClickListener(Youtube10471 yt) {
        youtube = yt;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        youtube.shareItem(position);
        return true;
    }
}
