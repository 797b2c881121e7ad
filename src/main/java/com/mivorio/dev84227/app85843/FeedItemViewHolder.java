/*
 * Holds the views of one list row and the id of the entry it shows; all fields start null or zero.
 */
package com.mivorio.dev84227.app85843;

import android.widget.ImageView;
import android.widget.TextView;

final class FeedItemViewHolder {
    TextView titleView = null;
    TextView descriptionView = null;
    TextView dateView = null;
    ImageView thumbView = null;
    int entryId = 0;
}
