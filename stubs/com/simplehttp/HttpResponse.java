// Stand-in for the response of an OkGo-style HTTP request library (not served by any registry):
// the converted body on success, the failure on error.
package com.simplehttp;

public class HttpResponse<T> {
    private final T body;
    private final Throwable error;

    HttpResponse(T body, Throwable error) {
        this.body = body;
        this.error = error;
    }

    public T body() {
        return body;
    }

    public Throwable getError() {
        return error;
    }
}
