/*
 * Interface with one method that is handed a View to set internally.
 */
package com.mivorio.dev84227.app85843;

import android.view.View;

public interface EmptyViewListener {
    void setEmptyViewInternal(View view);
}
