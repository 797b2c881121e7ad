/*
 * Holds the one shared AnalyticsTracker, created when this class is first loaded.
 */
package com.mivorio.dev84227.app85843;

final class AnalyticsTrackerHolder {
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
}
