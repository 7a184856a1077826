package com.ads.mediation;

/**
 * Callbacks of a resource download. Every callback does nothing by default. The downloader
 * reports through onComplete, onError, onCancel and onProgress; by default these pass on to the
 * other names listeners use (onSuccess/onDownloadSuccess, onFailure/onFailed/onDownloadFailed,
 * onCancelled/onDownloadCancelled), so whichever a listener overrides is called.
 */
public abstract class DownloadListener {

    public void onStart() {
    }

    /** Bytes received so far and the total size. */
    public void onProgress(int progress, int total) {
    }

    public void onComplete() {
        onSuccess();
        onDownloadSuccess();
    }

    public void onError() {
        onFailure();
        onFailed();
        onDownloadFailed();
    }

    public void onCancel() {
        onCancelled();
        onDownloadCancelled();
    }

    public void onSuccess() {
    }

    public void onDownloadSuccess() {
    }

    public void onFailure() {
    }

    public void onFailed() {
    }

    public void onDownloadFailed() {
    }

    public void onCancelled() {
    }

    public void onDownloadCancelled() {
    }
}
