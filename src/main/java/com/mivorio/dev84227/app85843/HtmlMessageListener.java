/*
 * Click listener that either sends a message or shares the HTML body as plain text, taking the
 * subject from that text when none was given.
 */
package com.mivorio.dev84227.app85843;

import android.text.Html;
import android.view.View;

final class HtmlMessageListener implements View.OnClickListener {
    final Contact6461 contact;
    final String coordinates;
    final String htmlBody;
    final String subject;

    /**
     * Arguments are stored as subject, htmlBody and coordinates in that order. onClick calls
     * equals on subject and coordinates, so neither may be null.
     */
    HtmlMessageListener(Contact6461 contact6461, String title, String address, String coordinateText) {
        this.contact = contact6461;
        this.subject = title;
        this.htmlBody = address;
        this.coordinates = coordinateText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str = this.subject;
        if (str.equals("")) {
            str = Html.fromHtml(this.htmlBody).toString();
        }
        // A non-empty coordinates string goes to composeMessage as its second argument, followed
        // by the subject and an empty string. Otherwise the body, with tags removed, is shared
        // together with the subject.
        if (!this.coordinates.equals("")) {
            BrowserLauncher.composeMessage(this.contact, this.coordinates, str, "");
        } else {
            BrowserLauncher.shareText(this.contact, Html.fromHtml(this.htmlBody).toString(), str);
        }
    }
}
