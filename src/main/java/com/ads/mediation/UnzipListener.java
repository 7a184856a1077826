package com.ads.mediation;

/**
 * Progress of {@link ZipUtils#unzip(String, String, UnzipListener)}.
 */
public interface UnzipListener {

    void onStart();

    /** Percent done, 0 to 100. */
    void onProgress(int progress);

    /** True when every entry was written. */
    void onFinished(boolean result);
}
