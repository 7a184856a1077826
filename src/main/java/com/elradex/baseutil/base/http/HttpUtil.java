package com.elradex.baseutil.base.http;

import com.elradex.baseutil.base.thread.ThreadExecutorProxy;
import com.elradex.baseutil.base.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * One HTTP request over HttpURLConnection. The parameters go into the query string; the answer
 * goes to the RespCallback: a 2xx status to onSuccess with the body, anything else (another
 * status, no network, an unknown host) to onError.
 */
public class HttpUtil {
    private static final int TIMEOUT_MS = 15000;

    public enum RequestMethod {
        GET
    }

    public interface RespCallback {
        void onSuccess(int statusCode, String response);

        void onError(int statusCode, Throwable error);
    }

    private final String url;
    private final RequestMethod method;
    private IReqParam params;
    private RespCallback callback;
    private boolean showLog = true;

    public HttpUtil(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void setParams(IReqParam params) {
        this.params = params;
    }

    public void setRespCallback(RespCallback callback) {
        this.callback = callback;
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    /**
     * The url with the parameters appended, sorted by name and URL-encoded, e.g.
     * "https://h.example/a?" with {v=1, c=US} gives "https://h.example/a?c=US&v=1". A null value
     * is sent as an empty one.
     */
    public String buildUrl() {
        StringBuilder sb = new StringBuilder(url);
        Map<String, Object> map = params == null ? null : params.getParams();
        if (map == null || map.isEmpty()) {
            return sb.toString();
        }
        if (url.indexOf('?') < 0) {
            sb.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append('&');
        }
        boolean first = true;
        for (Map.Entry<String, Object> e : new TreeMap<>(map).entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue() == null ? "" : e.getValue().toString()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Sends the request on the SDK's background pool. With callbackOnMain the callback runs on
     * the main thread, otherwise on the pool thread.
     */
    public void execute(final boolean callbackOnMain) {
        ThreadExecutorProxy.execute(new Runnable() {
            @Override
            public void run() {
                executeSync(callbackOnMain);
            }
        });
    }

    /**
     * Sends the request on the calling thread. With callbackOnMain the callback is posted to the
     * main thread, otherwise it runs before this method returns.
     */
    public void executeSync(boolean callbackOnMain) {
        String fullUrl = buildUrl();
        int status = -1;
        String body = null;
        Throwable error = null;
        HttpURLConnection conn = null;
        try {
            if (showLog) {
                LogUtils.i("HttpUtil", method + " " + fullUrl);
            }
            conn = (HttpURLConnection) new URL(fullUrl).openConnection();
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            status = conn.getResponseCode();
            if (status >= 200 && status < 300) {
                body = read(conn.getInputStream());
            } else {
                error = new IOException("HTTP " + status + " from " + fullUrl);
            }
        } catch (Throwable e) {
            error = e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (showLog) {
            LogUtils.i("HttpUtil", error == null ? "response(" + status + "): " + body : "request fail (" + fullUrl + "): " + error);
        }
        // Delivered outside the try, so a callback that throws is not reported a second time
        // as an error.
        deliver(callbackOnMain, status, body, error);
    }

    private void deliver(boolean callbackOnMain, final int status, final String body, final Throwable error) {
        final RespCallback cb = callback;
        if (cb == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    cb.onSuccess(status, body);
                } else {
                    cb.onError(status, error);
                }
            }
        };
        if (callbackOnMain) {
            ThreadExecutorProxy.runOnMainThread(r);
        } else {
            r.run();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
