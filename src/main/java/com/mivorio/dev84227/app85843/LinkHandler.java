/*
 * Picks the item link from an element's rel, type and href attributes, which arrive in that order
 * as ids 0, 1 and 2. The href is stored only when the previously seen type and rel qualify.
 */
package com.mivorio.dev84227.app85843;

import com.a.a.a.a_2;
import com.a.a.a.c;

final class LinkHandler extends a_2 {
    final AtomFormat owner;
    private String href = "", rel = "", type = "";

    LinkHandler(AtomFormat owner, c nodeType, String path, String... attributes) {
        super(nodeType, path, attributes);
        this.owner = owner;
    }

    @Override
    public final void a(int elementId, String value, Object item) {
        final FeedItemState state = (FeedItemState) item;

        switch (elementId) {
            case 0:
                this.rel = value;
                break;
            case 1:
                this.type = value;
                break;
            case 2:
                this.href = value;
                // A null attribute counts as a match. For example, rel="alternate" with
                // type="text/html" is accepted, while rel="enclosure" or type="application/pdf" is
                // not.
                if ((this.type == null || this.type.equals("text/html"))
                    && (this.rel == null || this.rel.equals("self") || this.rel.equals("alternate"))) {
                    state.setField("link", value);
                }
                break;
        }
    }
}
