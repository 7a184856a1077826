// Stand-in for the entry point of an OkGo-style HTTP request library (not served by any registry):
// HttpRequests.get(url) / HttpRequests.post(url) build a request that runs on a background thread.
package com.simplehttp;

public class HttpRequests {

    private HttpRequests() {
    }

    public static HttpGetRequest get(String url) {
        return new HttpGetRequest(url);
    }

    public static HttpPostRequest post(String url) {
        return new HttpPostRequest(url);
    }
}
