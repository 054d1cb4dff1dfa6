package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.11's ExoPlaybackException: the error the stand-in player reports when
 * reading the media fails; the cause is the data source's exception.
 */
public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
