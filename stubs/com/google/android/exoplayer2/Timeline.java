package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.11's Timeline: a type only, used in listener signatures.
 */
public abstract class Timeline {
}
