/*
 * Reads the url and type attributes of an item's MRSS content element, and uses the url as the
 * thumb when the type contains "image".
 */
package com.mivorio.dev84227.app85843;

import com.a.a.a.a_2;
import com.a.a.a.c;

final class MrssContentHandler extends a_2 {
    final ItemRules owner;
    private String url = "", type = "";

    MrssContentHandler(ItemRules owner, c nodeType, String path, String... attributes) {
        super(nodeType, path, attributes);
        this.owner = owner;
    }

    @Override
    public final void a(int elementId, String value, Object item) {
        final FeedItemState state = (FeedItemState) item;

        switch (elementId) {
            case 0:
                this.url = value;
                break;
            case 1:
                this.type = value;
                // The url arrives as id 0 before the type as id 1, so the stored url is used here.
                // For example, image/png sets the thumb, while video/mp4 sets nothing.
                if (this.type != null && this.type.indexOf("image") != -1) {
                    state.setField("thumb", this.url);
                }
                break;
        }
    }
}
