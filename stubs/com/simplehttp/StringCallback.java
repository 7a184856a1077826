// Stand-in for the string callback of an OkGo-style HTTP request library (not served by any
// registry): the body is the response text, decoded with the charset the server names (UTF-8 if none).
package com.simplehttp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class StringCallback extends HttpCallback<String> {

    @Override
    protected String convert(HttpURLConnection connection) throws IOException {
        String charset = "UTF-8";
        String type = connection.getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    charset = part.substring(8).replace("\"", "");
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = connection.getInputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString(charset);
    }
}
