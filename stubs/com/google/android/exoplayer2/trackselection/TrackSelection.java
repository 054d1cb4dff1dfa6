package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.11's TrackSelection: only the Factory type; the stand-in player selects no tracks.
 */
public interface TrackSelection {

    /**
     * Empty here; ExoPlayer's Factory declares createTrackSelections.
     */
    interface Factory {
    }
}
