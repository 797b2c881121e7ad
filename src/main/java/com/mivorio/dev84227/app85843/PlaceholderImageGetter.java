/*
 * Html.ImageGetter that returns RSSEntryAdapter's shared placeholder drawable for every image
 * source, whatever the source string is.
 */
package com.mivorio.dev84227.app85843;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class PlaceholderImageGetter
    implements Html.ImageGetter
{

    PlaceholderImageGetter()
    {
    }

    @Override
    public final Drawable getDrawable(String s)
    {
        return RSSEntryAdapter.placeholderDrawable;
    }
}
