package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.11's C: only the constants the app and the other stand-ins use.
 */
public final class C {

    public static final int RESULT_END_OF_INPUT = -1;
    public static final long LENGTH_UNSET = -1;
    public static final int WAKE_MODE_LOCAL = 1;

    private C() {
    }
}
