/*
 * Maps title, link and description to the matching children of each rdf:RDF item, with the item
 * path itself under the ITEM key. The bracketed part of each path step is the element's namespace
 * URI.
 */
package com.mivorio.dev84227.app85843;

import java.util.HashMap;
import java.util.Map;

// RSS 0.90: the same shape as RSS 1.0 in Netscape's namespace, without dates
public final class RdfExtraFormat extends ItemRules {
    /**
     * The item path is also returned by getItemPath, so the field paths and the item path stay
     * aligned.
     */
    private static final String ITEM = "/[http://www.w3.org/1999/02/22-rdf-syntax-ns#]RDF/[http://my.netscape.com/rdf/simple/0.9/]item";

    @Override
    public final Map getFieldMap() {
        final Map fieldMap = new HashMap();
        fieldMap.put("title", ITEM + "/[http://my.netscape.com/rdf/simple/0.9/]title");
        fieldMap.put("link", ITEM + "/[http://my.netscape.com/rdf/simple/0.9/]link");
        fieldMap.put("description", ITEM + "/[http://my.netscape.com/rdf/simple/0.9/]description");
        fieldMap.put("ITEM", ITEM);
        return fieldMap;
    }

    @Override
    public final String getItemPath() {
        return ITEM;
    }
}
