package com.mivorio.dev84227.app85843;

import android.view.View;

final class LinkClickListener implements View.OnClickListener {
    final AboutActivity owner;
    final String url;

    LinkClickListener(AboutActivity owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        owner.openUrl(url);
    }
}
