/*
 * Static helper that makes a ListView see-through.
 */
package com.android.library.utils;

import android.graphics.Color;
import android.widget.ListView;

public final class ViewUtil {

    private ViewUtil() {

    }

    public static void setTransparent(ListView listView) {
        listView.setBackgroundColor(Color.TRANSPARENT);
        // A transparent cache colour hint keeps the list from painting an opaque fill while it
        // scrolls.
        listView.setCacheColorHint(Color.TRANSPARENT);
    }
}
