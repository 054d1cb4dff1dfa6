package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer 2.11's DataSource: open a DataSpec, read until C.RESULT_END_OF_INPUT, close.
 */
public interface DataSource {

    /**
     * ExoPlayer's also has getUri and addTransferListener.
     */
    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;

    interface Factory {

        DataSource createDataSource();
    }
}
