package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.11's TrackSelector: a type only, passed to the player factory.
 */
public abstract class TrackSelector {
}
