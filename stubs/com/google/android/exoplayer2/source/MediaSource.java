package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Stand-in for ExoPlayer 2.11's MediaSource: a media the stand-in player reads, given by its Uri and
 * the DataSource.Factory to open it with (these two getters are the stand-in's own, not ExoPlayer API).
 */
public interface MediaSource {

    Uri getUri();

    DataSource.Factory getDataSourceFactory();
}
