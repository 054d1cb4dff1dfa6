package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for ExoPlayer 2.11's util.Util: only getUserAgent, which gives
 * "applicationName (Linux;Android release)".
 */
public final class Util {

    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        // No app or library version, unlike ExoPlayer.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
