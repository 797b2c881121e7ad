package com.mivorio.dev84227.app85843;

final class SingletonHolder {
    public static final AnalyticsTracker defaults = new AnalyticsTracker((byte) 0);
}
