/*
 * Lists three ways a tapped item can be handled: feed content, in-app, browser.
 */
package com.mivorio.dev84227.app85843;

enum LinkAction {
    SHOW_RSS_CONTENT, OPEN_LINK_IN_APP, OPEN_LINK_IN_BROWSER
}
