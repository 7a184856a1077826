package com.elradex.sdk.adsdk;

/**
 * Work held back in DelayTaskManager until its launch.
 */
public interface DelayTask {
    void start();
}
