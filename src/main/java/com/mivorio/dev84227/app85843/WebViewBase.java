/*
 * Empty abstract class with no members, which declares no behaviour of its own.
 */
package com.mivorio.dev84227.app85843;

public abstract class WebViewBase {
}
