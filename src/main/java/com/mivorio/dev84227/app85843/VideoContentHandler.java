/*
 * Reads the url and format attributes of a content element inside an item's MRSS group, and stores
 * the url as media_link for one format value.
 */
package com.mivorio.dev84227.app85843;

import com.a.a.a.a_2;
import com.a.a.a.c;

final class VideoContentHandler extends a_2 {
    final ItemRules owner;
    private String url = "";
    private String format = "";

    VideoContentHandler(ItemRules owner, c attribute, String path, String... attrs) {
        super(attribute, path, attrs);
        this.owner = owner;
    }

    @Override
    public final void a(int elementId, String value, Object feedItemState) {
        FeedItemState state = (FeedItemState) feedItemState;

        switch (elementId){
        case 0:
            url = value;
            break;
        case 1:
            format = value;
            // The url was stored under id 0 before this id 1 callback. Only the exact format
            // string "5" sets media_link; any other format is ignored.
            if (format != null && format.equals("5")) {
                state.setField("media_link", url);
            }
            break;
        default:
            break;
        }
    }
}
