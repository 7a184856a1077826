// Stand-in for the file callback of an OkGo-style HTTP request library (not served by any
// registry): streams the body into dir/name (through a temporary file, so a failed download leaves
// no partial file) and reports progress on the main thread.
package com.simplehttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public abstract class FileDownloadCallback extends HttpCallback<File> {
    private final String dir;
    private final String name;

    public FileDownloadCallback(String dir, String name) {
        this.dir = dir;
        this.name = name;
    }

    @Override
    protected File convert(HttpURLConnection connection) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File target = new File(folder, name);
        File temp = new File(folder, name + ".part");
        long total = connection.getContentLength();
        long current = 0;
        int lastPercent = -1;
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(temp);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                int percent = total > 0 ? (int) (current * 100 / total) : -1;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    HttpRequest.deliverProgress(this, new DownloadProgress(current, total));
                }
            }
        } catch (IOException e) {
            out.close();
            temp.delete();
            throw e;
        } finally {
            out.close();
            in.close();
        }
        if (total > 0 && current != total) {
            temp.delete();
            throw new IOException("incomplete download: " + current + " of " + total + " bytes");
        }
        if (total <= 0) {
            HttpRequest.deliverProgress(this, new DownloadProgress(current, current));
        }
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            temp.delete();
            throw new IOException("cannot write " + target);
        }
        return target;
    }
}
