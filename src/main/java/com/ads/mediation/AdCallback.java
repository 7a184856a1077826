/*
 * Callback contract for reporting ad load success, percent progress and errors.
 */
package com.ads.mediation;

public interface AdCallback {
    void onLoaded();

    void onProgress(int percent);

    void onError(Error err);
}
