package com.mivino.applibrary.util;

import android.os.Build;

/**
 * Checks of the running Android release.
 */
public class OsUtilities {

    /**
     * True on Android 3.0 (API 11) and every later release.
     */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
