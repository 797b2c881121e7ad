/*
 * Maps title, link, description and pubdate to children of each rdf:RDF item, and stores the item
 * path under ITEM. The bracketed part of each step is the element's namespace URI.
 */
package com.mivorio.dev84227.app85843;

import java.util.HashMap;
import java.util.Map;

// RSS 1.0: items are children of rdf:RDF, next to the channel
public final class RdfFormat extends ItemRules {
    private static final String ITEM = "/[http://www.w3.org/1999/02/22-rdf-syntax-ns#]RDF/[http://purl.org/rss/1.0/]item";

    @Override
    public final Map getFieldMap() {
        final Map fieldMap = new HashMap();
        fieldMap.put("title", ITEM + "/[http://purl.org/rss/1.0/]title");
        fieldMap.put("link", ITEM + "/[http://purl.org/rss/1.0/]link");
        fieldMap.put("description", ITEM + "/[http://purl.org/rss/1.0/]description");
        // The date comes from the Dublin Core date element, not from an RSS 1.0 element.
        fieldMap.put("pubdate", ITEM + "/[http://purl.org/dc/elements/1.1/]date");
        fieldMap.put("ITEM", ITEM);
        return fieldMap;
    }

    @Override
    public final String getItemPath() {
        return ITEM;
    }
}
