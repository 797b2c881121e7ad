/*
 * Single query for whether something is currently visible.
 */
package com.mivorio.dev84227.app85843;

public interface VisibilityCheck {
    boolean isVisible();
}
