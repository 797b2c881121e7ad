/*
 * Copies the first attribute at its path into the item state's feed_xmlbase field, and skips null
 * values.
 */
package com.mivorio.dev84227.app85843;

import com.a.a.a.a_2;
import com.a.a.a.c;

final class FeedXmlBaseHandler extends a_2 {
    final AtomFormat owner;

    FeedXmlBaseHandler(AtomFormat owner, c type, String path, String... attributes) {
        super(type, path, attributes);
        this.owner = owner;
    }

    @Override
    public final void a(int elementId, String value, Object item) {
        final FeedItemState state = (FeedItemState) item;

        // Only attribute id 0 is handled; any other id is ignored.
        switch (elementId) {
            case 0:
                if (value != null)
                    state.setField("feed_xmlbase", value);
                break;
        }
    }
}
