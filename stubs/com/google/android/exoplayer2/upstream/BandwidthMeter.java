package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.11's BandwidthMeter: a type only; nothing is measured.
 */
public interface BandwidthMeter {
}
