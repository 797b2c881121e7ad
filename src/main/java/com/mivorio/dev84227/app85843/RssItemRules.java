/*
 * Item rules for RSS documents. The field paths and the item path are fixed under
 * /rss/channel/item, and extra rules add the channel image and, optionally, the media content url
 * as media_link.
 */
package com.mivorio.dev84227.app85843;

import com.a.a.a.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RssItemRules extends ItemRules {
    /**
     * Chosen at construction and read only by addExtraRules.
     */
    private boolean withMediaContent = false;

    public RssItemRules(boolean mediaContent) {
        withMediaContent = mediaContent;
    }

    @Override
    public final Map getFieldMap() {
        // A new map is built on each call. It has no content or updated key, so FeedElementBuilder
        // adds no text rules for those fields.
        final Map fieldMap = new HashMap();
        fieldMap.put("title", "/rss/channel/item/title");
        fieldMap.put("link", "/rss/channel/item/link");
        fieldMap.put("description", "/rss/channel/item/description");
        fieldMap.put("pubdate", "/rss/channel/item/pubDate");
        fieldMap.put("encoded", "/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
        fieldMap.put("ITEM", "/rss/channel/item");
        return fieldMap;
    }

    @Override
    public final void addExtraRules(ArrayList rules) {
        // The channel image url is collected so that EntrySaver can fall back to it when no
        // thumbnail is found.
        FeedElementBuilder.addTextElement(rules, "channel_image", "/rss/channel/image/url");
        if (withMediaContent)
            rules.add(new MediaLinkHandler(this, c.ATTRIBUTE, "/rss/channel/item/[http://search.yahoo.com/mrss/]content", "url"));
    }

    @Override
    public final String getItemPath() {
        return "/rss/channel/item";
    }
}
