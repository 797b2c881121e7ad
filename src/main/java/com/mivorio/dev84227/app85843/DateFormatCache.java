package com.mivorio.dev84227.app85843;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DateFormatCache {
    private static final ThreadLocal threadCache = new SoftMapThreadLocal();

    public static SimpleDateFormat getFormat(String str, boolean z) {
        Map<String, SimpleDateFormat> map = (Map) ((SoftReference) threadCache.get()).get();
        if (map == null) {
            map = new HashMap<>();
            threadCache.set(new SoftReference(map));
        }
        SimpleDateFormat simpleDateFormat = map.get(str);
        if (simpleDateFormat == null) {
            if (z) {
                simpleDateFormat = new SimpleDateFormat(str, Locale.getDefault());
            } else {
                simpleDateFormat = new SimpleDateFormat(str, Locale.US);
            }
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            map.put(str, simpleDateFormat);
        }
        return simpleDateFormat;
    }
}
