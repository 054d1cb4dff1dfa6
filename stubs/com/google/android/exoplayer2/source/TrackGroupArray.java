package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2.11's TrackGroupArray: a type only, used in listener signatures.
 */
public final class TrackGroupArray {
}
