/*
 * Fills a rule list for the feed parser from an ItemRules. It adds a text rule for each field that
 * the item rules map to a path, and an EntrySaver at the item path. It then adds the format's
 * extra rules, followed by either the video rules or the thumbnail rules. The rules read and write
 * the same FeedItemState as the document is parsed.
 */
package com.mivorio.dev84227.app85843;

import com.a.a.a.c;

import java.util.ArrayList;
import java.util.Map;

public final class FeedElementBuilder {
    /**
     * Each text rule matches character data at the path, has no attributes, and stores the text
     * under fieldName.
     */
    public static void addTextElement(ArrayList rules, String fieldName, String xpath) {
        rules.add(new TextElementHandler(c.CHARACTER, xpath, new String[0], fieldName));
    }

    public final void addItemElements(ArrayList rules, ItemRules itemRules, boolean withThumbnails, boolean embedVideo, boolean mediaContent) {
        final Map fieldMap = itemRules.getFieldMap();
        if (fieldMap.get("title") != null) {
            addTextElement(rules, "title", (String) fieldMap.get("title"));
        }
        if (fieldMap.get("link") != null) {
            addTextElement(rules, "link", (String) fieldMap.get("link"));
        }
        if (fieldMap.get("description") != null) {
            addTextElement(rules, "description", (String) fieldMap.get("description"));
        }
        if (fieldMap.get("content") != null) {
            addTextElement(rules, "content", (String) fieldMap.get("content"));
        }
        if (fieldMap.get("pubdate") != null) {
            addTextElement(rules, "pubdate", (String) fieldMap.get("pubdate"));
        }
        if (fieldMap.get("updated") != null) {
            addTextElement(rules, "updated", (String) fieldMap.get("updated"));
        }
        if (fieldMap.get("encoded") != null) {
            addTextElement(rules, "encoded", (String) fieldMap.get("encoded"));
        }
        // Without an ITEM path, no EntrySaver is registered and parsed items are never stored.
        final String itemPath = (String) fieldMap.get("ITEM");
        if (itemPath != null) {
            rules.add(new EntrySaver(this, c.TAG, itemPath));
        }
        itemRules.addExtraRules(rules);
        // Video rules take precedence. The thumbnail branch runs only when embedVideo is false, so
        // !embedVideo is always true there and the group thumbnail rule is always added.
        if (embedVideo) {
            itemRules.addVideoRules(rules);
        } else if (withThumbnails) {
            itemRules.addThumbRules(rules, !embedVideo, mediaContent);
        }
    }
}
