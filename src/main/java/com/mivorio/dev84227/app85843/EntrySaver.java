/*
 * Turns one finished feed item into a stored entry row. When the flag is true, the shared item
 * state is reset. When it is false and the state is valid, empty fields are filled from fallbacks,
 * a plain-text summary is built, and the thumbnail is downloaded and downsampled. The row is then
 * inserted through the content provider, and any decoded bitmap is written as a JPEG into the file
 * behind the new row's URI. All reads and writes go through the FeedItemState passed in, so rules
 * registered earlier must have filled it before this callback runs.
 */
package com.mivorio.dev84227.app85843;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.a.a.a.a_2;
import com.a.a.a.c;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

final class EntrySaver extends a_2 {
    final FeedElementBuilder owner;

    EntrySaver(FeedElementBuilder owner, c xmlNode, String path, String... attrs) {
        super(xmlNode, path, attrs);
        this.owner = owner;
    }

    @Override
    public final void a(boolean isStartTag, Object item) {
        final FeedItemState state = (FeedItemState) item;
        if (isStartTag)
            state.reset();
        else if (state.valid) {
            final ContentValues values = new ContentValues();

            // The encoded body stands in for a missing or empty description and content, so a feed
            // that only supplies encoded still gets both columns filled.
            if (state.description == null || state.description.equals("")) {
                if (state.encoded != null && !state.encoded.equals(""))
                    state.description = state.encoded;
            }
            if (state.content == null || state.content.equals("")) {
                if (state.encoded != null && !state.encoded.equals(""))
                    state.content = state.encoded;
            }
            // A pubDate still equal to the default value is replaced by the updated text whenever
            // that is non-empty.
            if (state.pubDate.equals(state.defaultDate) && state.updated != null && !state.updated.equals(""))
                state.pubDate = state.updated;

            // The thumbnail sources are tried in order (description, content, encoded), and the
            // first one for which extractThumbnail returns true ends the search. If none succeeds,
            // the channel image is used.
            if (state.parseImages && (state.thumb == null || state.thumb.equals(""))) {
                if (!state.extractThumbnail(state.description) && !state.extractThumbnail(state.content) && !state.extractThumbnail(state.encoded)) {
                    state.thumb = state.channelImage;
                }
            }

            values.put("title", state.title);
            values.put("link", state.link);
            values.put("media_link", state.mediaLink);
            values.put("description", state.description);
            values.put("content", state.content);
            values.put("channel_id", state.id);
            values.put("pubdate", state.pubDate);
            values.put("updated", state.updated);
            values.put("thumb", state.thumb);

            String description = state.description;
            String content = state.content;
            // The summary comes from the description, or from the content when the description is
            // empty. Jsoup reduces it to the body's visible text, which is then cut to its first
            // 300 characters.
            String summary = (description == null || description.equals("") ? content : description);
            Document document = Jsoup.parse(summary);
            if (document == null) {
                document = Jsoup.parseBodyFragment(summary);
            }
            if (document != null) {
                Element root = document.body();
                summary = root.text();
            }
            if (summary.length() > 300)
                summary = summary.substring(0, 300);
            values.put("summary", summary);

            Bitmap bitmap = null;

            if (state.thumb != null && !state.thumb.equals("")) {
                java.io.InputStream istream = null;
                try {
                    istream = (java.io.InputStream) new URL(state.thumb).getContent();
                    final BufferedInputStream bufferedInputStream = new BufferedInputStream(istream, 4096);
                    // The first pass sets inJustDecodeBounds, so only the width and height are
                    // read and no pixels are allocated.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new SkipFullyInputStream(bufferedInputStream), null, options);
                    if (options.outWidth != -1 && options.outHeight != -1) {
                        boolean useHeight = true;
                        // The dimension farther from 100 is chosen, with height winning ties. For
                        // an 800 by 600 image, |600-100|=500 is less than |800-100|=700, so the
                        // width is used.
                        if (Math.abs(options.outHeight - 100) < Math.abs(options.outWidth - 100))
                            useHeight = false;
                        // Large images are downsampled by a power of two towards a size of about 100 pixels
                        if (options.outHeight * options.outWidth >= 40000) {
                            // The integer division happens before the log. For a width of 800:
                            // 800/100=8, log2(8)=3, and the sample size becomes 2^3=8, giving 100
                            // by 75. For a height of 300: 300/100=3, log2(3)≈1.58 floors to 1, and
                            // the sample size becomes 2.
                            double val;
                            if (useHeight)
                                val = (double) (options.outHeight / 100);
                            else
                                val = (double) (options.outWidth / 100);
                            val = Math.log(val) / Math.log(2);
                            options.inSampleSize = (int) Math.pow(2, Math.floor(val));
                        }
                        options.inJustDecodeBounds = false;
                    } else {
                        // If the bounds are unknown, the second decode runs with default options,
                        // that is, at full size.
                        options = null;
                    }
                    bufferedInputStream.close();
                    if (istream != null) {
                        istream.close();
                        istream = null;
                    }
                    // The first decode has consumed the stream, so the URL is fetched a second
                    // time for the real decode.
                    istream = (java.io.InputStream) new URL(state.thumb).getContent();
                    final BufferedInputStream bufferedInputStream2 = new BufferedInputStream(istream, 4096);
                    bitmap = BitmapFactory.decodeStream(new SkipFullyInputStream(bufferedInputStream2), null, options);
                    if (bitmap == null) {
                        // A thumb that cannot be decoded or fetched is stored as empty, so the row
                        // never points at an unusable image.
                        values.put("thumb", "");
                    }
                    bufferedInputStream2.close();
                    if (istream != null) {
                        istream.close();
                    }
                    istream = null;
                } catch (Exception ex) {
                    values.put("thumb", "");
                    try {
                        if (istream != null)
                            istream.close();
                    } catch (Exception closeEx) {
                    }
                }
            }

            final ContentResolver contentResolver = state.resolver;
            // The row is inserted first because the bitmap is written into the output stream of
            // the URI the insert returns. JPEG quality 50 keeps that file small.
            final Uri uri = contentResolver.insert(EntriesContract.CONTENT_URI, values);
            if (bitmap != null) {
                OutputStream stream = null;
                try {
                    stream = contentResolver.openOutputStream(uri, "w");
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                    stream.flush();
                    stream.close();
                } catch (Exception ex) {
                    try {
                        if (stream != null)
                            stream.close();
                    } catch (Exception closeEx) {
                    }
                }
            }
        }
    }
}
