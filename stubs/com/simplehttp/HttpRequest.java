// Stand-in for the request base of an OkGo-style HTTP request library (not served by any
// registry). execute() runs the request with HttpURLConnection on a background thread (so the
// JVM's proxy settings apply) and delivers the callback on the main thread.
package com.simplehttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class HttpRequest {
    private static final int TIMEOUT_MS = 30000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpRequests");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String url;
    private final String method;

    HttpRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    /** Names the cache entry; nothing is cached (CachePolicy.NO_CACHE is the only policy). */
    public HttpRequest cacheKey(String key) {
        return this;
    }

    public HttpRequest cacheMode(CachePolicy policy) {
        return this;
    }

    public <T> void execute(final HttpCallback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse<T> response;
                try {
                    response = new HttpResponse<T>(call(callback), null);
                } catch (Throwable e) {
                    response = new HttpResponse<T>(null, e);
                }
                final HttpResponse<T> result = response;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getError() == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result);
                        }
                    }
                });
            }
        });
    }

    private <T> T call(HttpCallback<T> callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(0);
                connection.getOutputStream().close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                InputStream error = connection.getErrorStream();
                if (error != null) {
                    error.close();
                }
                throw new IOException("HTTP " + code + " for " + url);
            }
            return callback.convert(connection);
        } finally {
            connection.disconnect();
        }
    }

    static void deliverProgress(final HttpCallback<?> callback, final DownloadProgress progress) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadProgress(progress);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
