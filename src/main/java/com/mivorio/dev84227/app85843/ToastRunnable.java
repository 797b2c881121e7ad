/*
 * When run, shows the stored message as a short toast using the RSS service as context.
 */
package com.mivorio.dev84227.app85843;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final RssService service;
    String message;

    public ToastRunnable(RssService svc, String msg) {
        service = svc;
        message = msg;
    }

    @Override
    public final void run() {
        Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
    }
}
