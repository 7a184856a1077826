// Stand-in for com.ixvedor.sight.config.TapConfig of the maker's "sight" ad SDK (not served by any
// registry): the settings that FotoCollageApplication builds and Business.init reads. The
// AppsFlyer key and the keep-alive flag are not kept: no stand-in uses them.
package com.ixvedor.sight.config;

import java.util.ArrayList;

public class TapConfig {
    private final String appkey;
    private final String ironsourceKey;
    private final String mopubKey;
    private final ArrayList<String> tapIds;

    private TapConfig(Builder b) {
        appkey = b.appkey;
        ironsourceKey = b.ironsourceKey;
        mopubKey = b.mopubKey;
        tapIds = b.tapIds;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getIronsourceKey() {
        return ironsourceKey;
    }

    public String getMopubKey() {
        return mopubKey;
    }

    public ArrayList<String> getTapIds() {
        return tapIds;
    }

    public static class Builder {
        private String appkey = "";
        private String ironsourceKey = "";
        private String mopubKey = "";
        private ArrayList<String> tapIds = new ArrayList<>();

        public Builder setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Builder setAppsflyerKey(String appsflyerKey) {
            return this;
        }

        public Builder setIronsourceKey(String ironsourceKey) {
            this.ironsourceKey = ironsourceKey;
            return this;
        }

        public Builder setMopubKey(String mopubKey) {
            this.mopubKey = mopubKey;
            return this;
        }

        public Builder setTapIds(ArrayList<String> tapIds) {
            this.tapIds = tapIds;
            return this;
        }

        public Builder setKeepAlive(boolean keepAlive) {
            return this;
        }

        public TapConfig build() {
            return new TapConfig(this);
        }
    }
}
