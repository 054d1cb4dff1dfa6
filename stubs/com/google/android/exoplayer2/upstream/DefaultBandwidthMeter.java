package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.11's DefaultBandwidthMeter: measures nothing; it is a BandwidthMeter and a
 * TransferListener so it can be handed to the factories and track selection.
 */
public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
