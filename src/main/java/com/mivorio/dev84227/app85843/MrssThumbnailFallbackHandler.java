/*
 * Stores the url attribute of an item thumbnail in the MRSS namespace spelled without a trailing
 * slash as the item's thumb.
 */
package com.mivorio.dev84227.app85843;

import com.a.a.a.a_2;
import com.a.a.a.c;

final class MrssThumbnailFallbackHandler extends a_2 {
    final ItemRules owner;

    MrssThumbnailFallbackHandler(ItemRules owner, c type, String path, String... attributes) {
        super(type, path, attributes);
        this.owner = owner;
    }

    @Override
    public final void a(int elementId, String thumbUrl, Object item) {
        final FeedItemState state = (FeedItemState) item;
        state.setField("thumb", thumbUrl);
    }
}
