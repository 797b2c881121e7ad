/*
 * Stores the url attribute of a thumbnail inside an item's MRSS group as the thumb, and is
 * registered by the video rules.
 */
package com.mivorio.dev84227.app85843;

import com.a.a.a.a_2;
import com.a.a.a.c;

final class VideoThumbnailHandler extends a_2 {
    final ItemRules owner;

    VideoThumbnailHandler(ItemRules owner, c attribute, String path, String... attributes) {
        super(attribute, path, attributes);
        this.owner = owner;
    }

    @Override
    public final void a(int elementId, String imageUrl, Object feedItemState) {
        final FeedItemState state = (FeedItemState) feedItemState;
        state.setField("thumb", imageUrl);
    }
}
