/*
 * Hands out SimpleDateFormat instances cached per thread and per pattern, so each thread reuses
 * its own formatters and no two threads share one; every formatter is set to UTC.
 */
package com.mivorio.dev84227.app85843;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DateFormatCache {
    private static final ThreadLocal threadCache = new SoftMapThreadLocal();

    public static SimpleDateFormat getFormat(String pattern, boolean localized) {
        // The map is held through a SoftReference, so the garbage collector may clear it under
        // memory pressure; it is then rebuilt empty and stored again.
        Map<String, SimpleDateFormat> map = (Map) ((SoftReference) threadCache.get()).get();
        if (map == null) {
            map = new HashMap<>();
            threadCache.set(new SoftReference(map));
        }
        // The key is the pattern alone, so the locale chosen on this thread's first request for a
        // pattern is kept for later requests, whatever they pass as localized.
        SimpleDateFormat simpleDateFormat = map.get(pattern);
        if (simpleDateFormat == null) {
            if (localized) {
                simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            } else {
                simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
            }
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            map.put(pattern, simpleDateFormat);
        }
        return simpleDateFormat;
    }
}
