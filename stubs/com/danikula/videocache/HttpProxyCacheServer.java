package com.danikula.videocache;

import android.content.Context;

/**
 * Stand-in for danikula AndroidVideoCache 2.7's HttpProxyCacheServer: runs no proxy and caches
 * nothing; getProxyUrl returns the original URL, which plays the same content. The cache size is
 * accepted and ignored.
 */
public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    /** Nothing runs, so nothing is stopped. */
    public void shutdown() {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
