/*
 * Gives each thread its own empty HashMap wrapped in a SoftReference on its first get, so
 * DateFormatCache always gets a non-null reference.
 */
package com.mivorio.dev84227.app85843;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftMapThreadLocal extends ThreadLocal {
    SoftMapThreadLocal() {
    }

    @Override // java.lang.ThreadLocal
    protected final Object initialValue() {
        return new SoftReference(new HashMap());
    }
}
