package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.11's DefaultTrackSelector: selects nothing; the factory is not used.
 */
public final class DefaultTrackSelector extends TrackSelector {

    /**
     * The factory is ignored, unlike ExoPlayer.
     */
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
