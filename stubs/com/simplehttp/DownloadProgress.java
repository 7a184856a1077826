// Stand-in for the progress record of an OkGo-style HTTP request library (not served by any
// registry). fraction is 0..1 (0 while the total size is unknown); currentSize counts bytes so far.
package com.simplehttp;

public class DownloadProgress {
    public float fraction;
    public long currentSize;

    DownloadProgress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.fraction = totalSize > 0 ? Math.min(1f, (float) currentSize / totalSize) : 0f;
    }
}
