/*
 * Click listener that passes the captured Contact6461 and string to BrowserLauncher.dial,
 * whichever view was clicked.
 */
package com.mivorio.dev84227.app85843;

import android.view.View;

final class ContactDialListener implements View.OnClickListener {
    final Contact6461 contact;
    final String value;

    ContactDialListener(Contact6461 contact6461, String str) {
        this.contact = contact6461;
        this.value = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BrowserLauncher.dial(this.contact, this.value);
    }
}
