package com.android.library.utils;

import android.view.Window;
import android.view.WindowManager;

public final class ActivityUtil {

    private ActivityUtil() {

    }

    /**
     * Shows the window over the lock screen and turns the display on.
     */
    public static void unlockScreen(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
}
