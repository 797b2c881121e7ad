/*
 * Click listener that forwards each click to About18708.openLink with the URL string captured at
 * construction, whichever view was clicked.
 */
package com.mivorio.dev84227.app85843;

import android.view.View;

final class AboutLinkListener implements View.OnClickListener {
    final About18708 about;
    final String url;

    AboutLinkListener(About18708 about18708, String str) {
        this.about = about18708;
        this.url = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.about.openLink(this.url);
    }
}
