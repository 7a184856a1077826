package com.ads.mediation;

/**
 * Lifecycle callbacks of an item source, in the order an activity passes through them.
 */
public interface SourceLifecycle {
    void onInit();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
