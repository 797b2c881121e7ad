/*
 * Decodes an image from a content URI on a background thread and hands it to an ImageView.
 * doInBackground reads the stream through the ContentResolver of the owning adapter's context.
 * onPostExecute then runs on the UI thread. It caches any decoded bitmap under the URI string, and
 * it updates the view only if the view's tag still points at this task. A recycled view that was
 * handed a newer task therefore ignores this older result.
 */
package com.mivorio.dev84227.app85843;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

final class BitmapLoadTask extends AsyncTask<Uri, Void, Bitmap> {
    final RSSEntryAdapter owner;
    /**
     * Held weakly so that a pending task does not keep a discarded view alive; get() can return
     * null by the time the result arrives.
     */
    private final WeakReference<ImageView> viewRef;
    /**
     * Set during the background step and read later in onPostExecute as the cache key.
     */
    private Uri uri;

    public BitmapLoadTask(RSSEntryAdapter owner, ImageView imageView) {
        this.owner = owner;
        viewRef = new WeakReference<ImageView>(imageView);
    }

    private Bitmap loadBitmap(Uri... params) {
        uri = params[0];
        Bitmap bitmap = null;
        // Any failure while opening or decoding is swallowed and leaves the bitmap null, which
        // onPostExecute turns into the default feed image.
        try {
            final InputStream fis = owner.context.getContentResolver().openInputStream(uri);
            final BufferedInputStream bis = new BufferedInputStream(fis, 4096);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            fis.close();
        } catch (Exception ex) {
        }
        return bitmap;
    }

    @Override
    protected final Bitmap doInBackground(Uri... params) {
        return loadBitmap(params);
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            RSSEntryAdapter.cacheBitmap(uri.toString(), bitmap);
        }
        if (viewRef != null) {
            final ImageView imageView = viewRef.get();
            // Only touch the view if it is still waiting for this task's result
            final BitmapLoadTask bitmapLoadTask = (imageView == null ? null : (BitmapLoadTask) imageView.getTag());
            if (bitmapLoadTask == this) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(R.drawable.rss_feed_default);
                }
                // Clearing the tag means the view no longer matches any task, so no other result
                // can overwrite this one.
                imageView.setTag(null);
            }
        }
    }
}
