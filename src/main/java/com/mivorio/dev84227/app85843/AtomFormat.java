/*
 * Maps Atom feeds to entry fields. Each field is a path of element names under feed/entry, and
 * each step is written as [namespace]name. Extra rules read xml:base on the feed and on each
 * entry. They also read the rel, type and href attributes of entry links.
 */
package com.mivorio.dev84227.app85843;

import com.a.a.a.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AtomFormat extends ItemRules {
    private static final String ATOM = "[http://www.w3.org/2005/Atom]";
    private static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";

    @Override
    public final Map getFieldMap() {
        final Map fieldMap = new HashMap();
        fieldMap.put("title", getItemPath() + "/" + ATOM + "title");
        // Atom's summary element fills the description field.
        fieldMap.put("description", getItemPath() + "/" + ATOM + "summary");
        fieldMap.put("content", getItemPath() + "/" + ATOM + "content");
        fieldMap.put("pubdate", getItemPath() + "/" + ATOM + "published");
        fieldMap.put("updated", getItemPath() + "/" + ATOM + "updated");
        // The ITEM key holds the entry path itself, e.g. /[Atom ns]feed/[Atom ns]entry.
        fieldMap.put("ITEM", getItemPath());
        return fieldMap;
    }

    @Override
    public final void addExtraRules(ArrayList rules) {
        rules.add(new FeedXmlBaseHandler(this, c.ATTRIBUTE, "/" + ATOM + "feed", XML_BASE));
        rules.add(new XmlBaseHandler(this, c.ATTRIBUTE, getItemPath(), XML_BASE));
        rules.add(new LinkHandler(this, c.ATTRIBUTE, getItemPath() + "/" + ATOM + "link", "rel", "type", "href"));
    }

    @Override
    public final String getItemPath() {
        return "/" + ATOM + "feed/" + ATOM + "entry";
    }
}
