/*
 * Refresh callback that asks Youtube10468 to reload its feed, passing true.
 */
package com.mivorio.dev84227.app85843;

final class YoutubeRefreshListener implements OnRefreshListener {
    final Youtube10468 youtube;

    YoutubeRefreshListener(Youtube10468 yt) {
        youtube = yt;
    }

    @Override
    public final void onRefresh() {
        youtube.refreshFeed(true);
    }
}
