// Stand-in for the GET request of an OkGo-style HTTP request library (not served by any registry).
package com.simplehttp;

public class HttpGetRequest extends HttpRequest {

    public HttpGetRequest(String url) {
        super(url, "GET");
    }
}
