/*
 * Click listener that opens the captured URL through BrowserLauncher.openUrl.
 */
package com.mivorio.dev84227.app85843;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

final class UrlOpenListener implements View.OnClickListener {
    final Contact6461 contact;
    final String url;

    UrlOpenListener(Contact6461 contact6461, String str) {
        this.contact = contact6461;
        this.url = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // If openUrl throws ActivityNotFoundException, a short toast is shown with the Contact6461
        // as its Context, and the exception goes no further.
        try {
            BrowserLauncher.openUrl(this.contact, this.url);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.contact, "No application could be found to open the url.", Toast.LENGTH_SHORT).show();
        }
    }
}
