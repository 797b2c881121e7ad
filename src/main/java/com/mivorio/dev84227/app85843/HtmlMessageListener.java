package com.mivorio.dev84227.app85843;

import android.text.Html;
import android.view.View;

final class HtmlMessageListener implements View.OnClickListener {
    final Contact6461 contact;
    final String email;
    final String htmlBody;
    final String subject;

    HtmlMessageListener(Contact6461 contact6461, String str, String str2, String str3) {
        this.contact = contact6461;
        this.subject = str;
        this.htmlBody = str2;
        this.email = str3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str = this.subject;
        if (str.equals("")) {
            str = Html.fromHtml(this.htmlBody).toString();
        }
        if (!this.email.equals("")) {
            BrowserLauncher.composeMessage(this.contact, this.email, str, "");
        } else {
            BrowserLauncher.shareText(this.contact, Html.fromHtml(this.htmlBody).toString(), str);
        }
    }
}
