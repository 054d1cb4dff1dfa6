package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.11's TransferListener: a type only; the stand-in data sources report no transfers.
 */
public interface TransferListener {
}
