package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.11's PlaybackParameters: only the playback speed (1 = normal).
 */
public final class PlaybackParameters {

    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
