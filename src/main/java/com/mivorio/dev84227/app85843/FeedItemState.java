package com.mivorio.dev84227.app85843;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class FeedItemState {
    boolean parseImages;
    ContentResolver resolver;
    String defaultDate;
    long id;
    String title;
    String link;
    String mediaLink;
    String description;
    String content;
    String pubDate;
    String updated;
    String channelImage;
    String thumb;
    String encoded;
    boolean valid;
    private String xmlBase;
    private String feedXmlBase;

    FeedItemState(ContentResolver mResolver, long id, boolean parseImages) {
        this.parseImages = parseImages;
        resolver = mResolver;
        this.id = id;
        defaultDate = DateParser.now();
        reset();
        feedXmlBase = "";
        channelImage = "";
    }

    public final void reset() {
        title = "";
        link = "";
        mediaLink = "";
        thumb = "";
        description = "";
        content = "";
        pubDate = defaultDate;
        updated = "";
        encoded = "";
        xmlBase = "";
        valid = true;
    }

    public final void setField(String name, String value) {
        if (name == "title") {
            this.title = value;
        } else if (name == "link") {
            if (value.startsWith("/")) {
                value = value.substring(1);
            }
            if (value != null) {
                if (xmlBase.equals("") || value.indexOf("http://") != -1 || value.indexOf("https://") != -1) {
                    link = value;
                } else {
                    link = xmlBase + "/" + value;
                }
            }

            link = link.replaceAll("\u0000", "");
            link = link.trim();
        } else if (name == "media_link") {
            if (value.startsWith("/")) {
                value = value.substring(1);
            }
            if (value != null) {
                if (xmlBase.equals("") || value.indexOf("http://") != -1 || value.indexOf("https://") != -1) {
                    mediaLink = value;
                } else {
                    mediaLink = xmlBase + "/" + value;
                }
            }

            mediaLink = mediaLink.replaceAll("\u0000", "");
        } else if (name == "description") {
            if (!description.equals("")) {
                description += " ";
            }

            description += value;
        } else if (name == "content") {
            if (!content.equals("")) {
                content += " ";
            }

            content += value;
        } else if (name == "pubdate") {
            pubDate = DateParser.toStored(value);
        } else if (name == "updated") {
            updated = DateParser.toStored(value);
        } else if (name == "thumb") {
            thumb = value;
        } else if (name == "encoded") {
            encoded = value;
        } else if (name == "xmlbase") {
            if (value.startsWith("/")) {
                value = value.substring(1);
            }

            if (value.endsWith("/")) {
                value = value.substring(0, value.length() - 1);
            }

            if (xmlBase.equals("")) {
                if (!feedXmlBase.equals("")) {
                    xmlBase = feedXmlBase + "/" + value;
                } else {
                    xmlBase = value;
                }
            } else {
                xmlBase = xmlBase + "/" + value;
            }
        } else if (name == "feed_xmlbase") {
            // Drop a trailing file name such as "/feed.xml", but not a host name after "//"
            int lastSlash = value.lastIndexOf("/");
            if (lastSlash != -1 && lastSlash > value.indexOf("//") + 1) {
                int lastDot = value.indexOf(".", lastSlash);
                if (lastDot != -1) {
                    value = value.substring(0, lastSlash);
                }
            }

            if (value.endsWith("/")) {
                value = value.substring(0, value.length() - 1);
            }

            feedXmlBase = value;
        } else if (name == "channel_image") {
            channelImage = value;
        }
    }

    final boolean extractThumbnail(String html) {
        if (thumb != null && !thumb.equals("")) {
            return false;
        }

        Document doc = Jsoup.parse(html);
        if (doc == null) {
            doc = Jsoup.parseBodyFragment(html);
        }
        if (doc != null) {
            Element img = doc.select("img").first();
            if (img != null) {
                thumb = img.attr("src");
            }
        }

        return thumb != null && !thumb.equals("");
    }
}
