/*
 * Base for a feed format's item rules. Subclasses supply the field map and the item path, and the
 * group path is derived from the item path. The thumbnail rules register several sources that all
 * write the thumb field, and the video rules read the group's thumbnail, content url, upload time
 * and description.
 */
package com.mivorio.dev84227.app85843;

import com.a.a.a.c;

import java.util.ArrayList;
import java.util.Map;

abstract class ItemRules {
    public abstract Map getFieldMap();

    public void addExtraRules(ArrayList rules) {
    }

    public void addThumbRules(ArrayList rules, boolean groupThumbnail, boolean mediaContent) {
        // Both spellings of the MRSS namespace, with and without a trailing slash, are registered
        // so that either form fills thumb.
        rules.add(new MrssThumbnailHandler(this, c.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]thumbnail", "url"));
        rules.add(new MrssThumbnailFallbackHandler(this, c.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss]thumbnail", "url"));
        rules.add(new EnclosureHandler(this, c.ATTRIBUTE, getItemPath() + "/enclosure", "type", "url"));
        if (mediaContent)
            rules.add(new MrssContentHandler(this, c.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]content", "url", "type"));
        // An image's url child and the image element's own text both map to thumb.
        FeedElementBuilder.addTextElement(rules, "thumb", getItemPath() + "/image/url");
        FeedElementBuilder.addTextElement(rules, "thumb", getItemPath() + "/image");
        // Called with true from FeedElementBuilder, so the group thumbnail rule is added there.
        if (groupThumbnail)
            rules.add(new GroupThumbnailHandler(this, c.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", "url"));
    }

    public abstract String getItemPath();

    public void addVideoRules(ArrayList rules) {
        // A thumbnail rule, a content rule reading url and format, and text rules for uploaded
        // (stored as updated) and description are all attached under the group path.
        rules.add(new VideoThumbnailHandler(this, c.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", "url"));
        rules.add(new VideoContentHandler(this, c.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]content", "url", "[http://gdata.youtube.com/schemas/2007]format"));
        FeedElementBuilder.addTextElement(rules, "updated", getGroupPath() + "/[http://gdata.youtube.com/schemas/2007]uploaded");
        FeedElementBuilder.addTextElement(rules, "description", getGroupPath() + "/[http://search.yahoo.com/mrss/]description");
    }

    public String getGroupPath() {
        return getItemPath() + "/[http://search.yahoo.com/mrss/]group";
    }
}
