// Stand-in for the POST request of an OkGo-style HTTP request library (not served by any registry).
// The app posts no parameters, so the request body is empty.
package com.simplehttp;

public class HttpPostRequest extends HttpRequest {

    public HttpPostRequest(String url) {
        super(url, "POST");
    }
}
