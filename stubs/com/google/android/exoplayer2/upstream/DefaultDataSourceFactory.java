/*
 * Reads local files and hands other Uris on without reporting transfers: the context and listener
 * are ignored, unlike ExoPlayer, whose factory passes the listener to the sources it creates.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for ExoPlayer 2.11's DefaultDataSourceFactory: its data sources read local files
 * (file:// Uris and plain paths) themselves, from DataSpec.position on, and hand every other scheme
 * (http, https, ...) to a data source of the given base factory.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, TransferListener listener, DataSource.Factory baseDataSourceFactory) {
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource(baseDataSourceFactory);
    }

    private static final class DefaultDataSource implements DataSource {

        private final DataSource.Factory baseDataSourceFactory;
        private DataSource base;
        private RandomAccessFile file;
        private long bytesRemaining;

        DefaultDataSource(DataSource.Factory baseDataSourceFactory) {
            this.baseDataSourceFactory = baseDataSourceFactory;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            Uri uri = dataSpec.uri;
            String scheme = uri.getScheme();
            // content and asset Uris also reach the base source here, whereas ExoPlayer's
            // DefaultDataSource opens those itself.
            if (scheme != null && !scheme.equals("file")) {
                base = baseDataSourceFactory.createDataSource();
                return base.open(dataSpec);
            }
            file = new RandomAccessFile(uri.getPath(), "r");
            file.seek(dataSpec.position);
            bytesRemaining = dataSpec.length == C.LENGTH_UNSET ? file.length() - dataSpec.position : dataSpec.length;
            return bytesRemaining;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (base != null) {
                return base.read(buffer, offset, readLength);
            }
            if (bytesRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            int read = file.read(buffer, offset, (int) Math.min(readLength, bytesRemaining));
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            bytesRemaining -= read;
            return read;
        }

        @Override
        public void close() throws IOException {
            if (base != null) {
                base.close();
                base = null;
            }
            if (file != null) {
                file.close();
                file = null;
            }
        }
    }
}
