package com.ads.mediation;

/**
 * The app-exit ad's state: whether it is on screen. NativeAdView clears it when it releases the
 * ad of the current settings.
 */
public class AppExitAdLoader {
    private static final AppExitAdLoader instance = new AppExitAdLoader();
    private boolean showing;

    public static AppExitAdLoader getInstance() {
        return instance;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
