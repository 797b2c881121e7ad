/*
 * Turns a completed pull gesture into Youtube10471.refreshFeed(true).
 */
package com.mivorio.dev84227.app85843;

final class PullRefreshListener implements OnRefreshListener {
    final Youtube10471 youtube;

    PullRefreshListener(Youtube10471 yt) {
        youtube = yt;
    }

    @Override
    public final void onRefresh() {
        youtube.refreshFeed(true);
    }
}
