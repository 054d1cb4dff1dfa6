package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.11's DefaultLoadControl: holds nothing, it is only passed to the player factory.
 */
public class DefaultLoadControl implements LoadControl {
}
