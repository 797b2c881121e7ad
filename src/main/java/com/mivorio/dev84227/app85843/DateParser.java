/*
 * Reads feed dates in ISO 8601 or RFC 822 style and writes them in the single stored format. parse
 * first tries the ISO regex and rebuilds the match into one form with seconds and a numeric zone.
 * Otherwise it tries each RFC 822 pattern in turn and keeps the first one that consumes the whole
 * text. The formats come from DateFormatCache.
 */
package com.mivorio.dev84227.app85843;

import java.text.ParsePosition;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Dates are stored as UTC text that sorts in time order, e.g. "2013-05-01 12:30:00"
final class DateParser {
    private static final String STORED = "yyyy-MM-dd HH:mm:ss";
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String[] RFC822 = {
        "EEE, d MMM yyyy HH:mm:ss z",
        "EEE, d MMM yyyy HH:mm:ss Z",
        "EEE, d MMM yyyy HH:mm z",
        "EEE, d MMM yyyy HH:mm Z",
        "d MMM yyyy HH:mm:ss z",
        "d MMM yyyy HH:mm:ss Z",
        "EEE, d MMM yyyy HH:mm:ss"
    };
    // Stored text, ISO 8601 / W3C-DTF: date, optional time, fraction and zone
    private static final Pattern ISO_PATTERN = Pattern.compile(
        "(\\d{4}-\\d{2}-\\d{2})(?:[T ](\\d{2}:\\d{2})(:\\d{2})?(?:[.,]\\d+)?)?\\s*(Z|[+-]\\d{2}(?::?\\d{2})?)?",
        Pattern.CASE_INSENSITIVE);

    static String now() {
        return DateFormatCache.getFormat(STORED, false).format(new Date());
    }

    static Date parse(String text) {
        text = text.trim();
        final Matcher m = ISO_PATTERN.matcher(text);
        if (m.matches()) {
            String zone = m.group(4);
            // A missing zone, or Z, is taken as UTC.
            if (zone == null || zone.equalsIgnoreCase("Z")) {
                zone = "+0000";
            } else {
                // e.g. +05:30 becomes +0530, and +05 becomes +0500, the numeric form that the Z
                // pattern letter reads.
                zone = zone.replace(":", "");
                if (zone.length() == 3)
                    zone += "00";
            }
            // A missing time becomes midnight and missing seconds become :00, while any fraction
            // is dropped. e.g. 2013-05-01T12:30+02 becomes 2013-05-01T12:30:00+0200.
            final String time = (m.group(2) == null ? "00:00" : m.group(2)) + (m.group(3) == null ? ":00" : m.group(3));
            return parse(ISO, m.group(1) + "T" + time + zone);
        }
        // The patterns are tried in array order, and the first full match wins.
        for (int index = 0; index < RFC822.length; index++) {
            final Date date = parse(RFC822[index], text);
            if (date != null)
                return date;
        }
        return null;
    }

    private static Date parse(String pattern, String text) {
        final ParsePosition position = new ParsePosition(0);
        final Date date = DateFormatCache.getFormat(pattern, false).parse(text, position);
        // A partial parse, such as one that leaves text after the date, counts as a failure.
        return position.getIndex() == text.length() ? date : null;
    }

    // The stored text of a feed's date, or the value unchanged when it can't be read
    static String toStored(String value) {
        final Date date = parse(value);
        return date == null ? value : DateFormatCache.getFormat(STORED, false).format(date);
    }
}
