/*
 * Generic rule that stores an element's text under the field name given at construction.
 */
package com.mivorio.dev84227.app85843;

import com.a.a.a.a_2;
import com.a.a.a.c;

final class TextElementHandler extends a_2 {
    final String fieldName;

    TextElementHandler(c type, String path, String[] attributes, String fieldName) {
        super(type, path, attributes);
        this.fieldName = fieldName;
    }

    @Override
    public final void a(String text, Object item) {
        final FeedItemState state = (FeedItemState) item;
        // Only leading whitespace is removed: "\n  Title " becomes "Title ".
        state.setField(fieldName, text.replaceAll("^\\s+", ""));
    }
}
