package com.android.library.util;

import android.util.Log;

/**
 * Debug log of the camera library. Each message is logged under "Doge " and the caller's tag.
 */
public final class Doge {

    private Doge() {

    }

    public static void d(String tag, String msg) {
        Log.d("Doge " + tag, msg);
    }
}
