package com.mivorio.dev84227.app85843;

final class ShareVisibilityCallback implements ShareVisibilityListener {
    final ShareActionProvider provider;

    private ShareVisibilityCallback(ShareActionProvider provider) {
        this.provider = provider;
    }

    ShareVisibilityCallback(ShareActionProvider provider, byte marker) {
        this(provider);
    }

    @Override
    public final boolean shouldShow() {
        if (provider.e != null) {
            return provider.e.isVisible();
        } else {
            return false;
        }
    }
}
