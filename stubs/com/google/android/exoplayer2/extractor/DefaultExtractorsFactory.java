package com.google.android.exoplayer2.extractor;

/**
 * Stand-in for ExoPlayer 2.11's DefaultExtractorsFactory: holds nothing, it is only passed to ExtractorMediaSource.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
