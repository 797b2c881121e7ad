/*
 * Collects the type and url attributes of an item's enclosure element, and records the url as the
 * item's thumbnail when the type contains "image".
 */
package com.mivorio.dev84227.app85843;

import com.a.a.a.a_2;
import com.a.a.a.c;

final class EnclosureHandler extends a_2 {
    final ItemRules owner;
    private String type = "", url = "";

    EnclosureHandler(ItemRules owner, c nodeType, String path, String... attributes) {
        super(nodeType, path, attributes);
        this.owner = owner;
    }

    @Override
    public final void a(int elementId, String value, Object item) {
        final FeedItemState state = (FeedItemState) item;

        // Ids follow the attribute order given at construction, which ItemRules passes as type
        // then url. The check therefore uses the type stored earlier: with type image/jpeg the url
        // becomes the thumb, and with audio/mpeg nothing is set.
        switch (elementId) {
            case 0:
                this.type = value;
                break;
            case 1:
                this.url = value;
                if (this.type != null && this.type.indexOf("image") != -1) {
                    state.setField("thumb", url);
                }
                break;
        }
    }
}
