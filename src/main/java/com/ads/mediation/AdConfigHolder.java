package com.ads.mediation;

/**
 * The app's ad settings as the strategy loader and the native ad view read them. Nothing in the
 * app loads them yet, so the defaults stand: no device id, no app id (-1) and timestamp 0.
 */
public class AdConfigHolder {

    public static Settings config = new Settings();

    public static class Settings {
        private String deviceId = "";
        private int appId = -1;
        private long timestamp;

        public String getDeviceId() {
            return deviceId;
        }

        public int getAppId() {
            return appId;
        }

        /**
         * The time the settings were made; ad keys carry it as their third "_" part.
         */
        public long getTimestamp() {
            return timestamp;
        }
    }
}
