package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Stand-in for ExoPlayer 2.11's AdaptiveTrackSelection: only its Factory, which selects nothing.
 */
public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {

        /**
         * The meter is ignored; ExoPlayer's Factory makes adaptive selections.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
