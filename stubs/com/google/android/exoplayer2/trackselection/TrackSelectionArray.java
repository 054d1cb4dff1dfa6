package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.11's TrackSelectionArray: a type only, used in listener signatures.
 */
public final class TrackSelectionArray {
}
