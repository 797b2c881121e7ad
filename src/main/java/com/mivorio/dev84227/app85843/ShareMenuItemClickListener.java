package com.mivorio.dev84227.app85843;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    final ShareActionProvider provider;

    private ShareMenuItemClickListener(ShareActionProvider provider) {
        this.provider = provider;
    }

    ShareMenuItemClickListener(ShareActionProvider provider, byte marker) {
        this(provider);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intent launchIntent = ShareIntentFactory.get(provider.c, provider.d).createIntent(menuItem
                .getItemId());
        if (launchIntent != null) {
            provider.c.startActivity(launchIntent);
        }
        return true;
    }
}
