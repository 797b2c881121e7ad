/*
 * Click listener that passes its fixed url to the owning About18708's openLink on every click.
 */
package com.mivorio.dev84227.app85843;

import android.view.View;

final class LinkClickListener implements View.OnClickListener {
    final About18708 owner;
    final String url;

    LinkClickListener(About18708 owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        owner.openLink(url);
    }
}
