/*
 * Click listener that holds one link and, when its view is clicked, hands that link to the
 * activity's openLink.
 */
package com.mivorio.dev84227.app85843;

import android.view.View;

final class AboutLinkClickListener2 implements View.OnClickListener {
    final About18708 about;
    final String url;

    AboutLinkClickListener2(About18708 activity, String link) {
        about = activity;
        url = link;
    }

    @Override
    public final void onClick(View view) {
        about.openLink(url);
    }
}
