package com.google.android.exoplayer2.ui;

/**
 * Stand-in for ExoPlayer 2.11's AspectRatioFrameLayout: only its resize mode constants, which the
 * app uses as switch labels and steps through with +1.
 */
public final class AspectRatioFrameLayout {

    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    public static final int RESIZE_MODE_FILL = 3;
    public static final int RESIZE_MODE_ZOOM = 4;

    /**
     * Not a FrameLayout, unlike ExoPlayer's.
     */
    private AspectRatioFrameLayout() {
    }
}
