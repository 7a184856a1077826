// Stand-in for the callback base of an OkGo-style HTTP request library (not served by any
// registry). convert() runs on the request's background thread; every on...() call is delivered
// on the main thread.
package com.simplehttp;

import java.io.IOException;
import java.net.HttpURLConnection;

public abstract class HttpCallback<T> {

    public abstract void onSuccess(HttpResponse<T> response);

    /** Called when a cached answer is delivered; with CachePolicy.NO_CACHE it never is. */
    public void onCacheSuccess(HttpResponse<T> response) {
    }

    public void onError(HttpResponse<T> response) {
    }

    public void onDownloadProgress(DownloadProgress progress) {
    }

    /** Turns a successful connection into the body; runs on the background thread. */
    protected abstract T convert(HttpURLConnection connection) throws IOException;
}
