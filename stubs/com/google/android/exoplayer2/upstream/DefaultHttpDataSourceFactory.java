/*
 * Fetches media without reporting transfers; the listener is ignored, unlike in ExoPlayer.
 */
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for ExoPlayer 2.11's DefaultHttpDataSourceFactory: its data sources fetch the Uri with
 * HttpURLConnection (GET, the given User-Agent) and read the response body.
 */
public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new HttpDataSource(userAgent);
    }

    private static final class HttpDataSource implements DataSource {

        private final String userAgent;
        private HttpURLConnection connection;
        private InputStream inputStream;

        HttpDataSource(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            // No Range header is sent, so DataSpec.position is ignored and reading starts at byte
            // 0, unlike ExoPlayer.
            connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            inputStream = connection.getInputStream();
            long contentLength = connection.getContentLengthLong();
            return contentLength < 0 ? C.LENGTH_UNSET : contentLength;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            int read = inputStream.read(buffer, offset, readLength);
            return read == -1 ? C.RESULT_END_OF_INPUT : read;
        }

        @Override
        public void close() throws IOException {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
