/*
 * Shared constants for the mediation code: ad type names, network names, default placement keys,
 * mediation keys, event names, timing values and fixed hex strings. They are grouped in nested
 * interfaces and one abstract class, and interface fields are implicitly public static final.
 */
package com.ads.mediation;

public interface AdConstants {

    interface AdTypes {
        /**
         * AdTimer.schedule compares against the same "banner" and "native" literals that
         * bannerType and nativeType hold, so a change here must be made there too.
         */
        String bannerType = "banner";
        String rewardVideoType = "reward_video";
        String interstitialType = "interstitial";
        String nativeType = "native";
    }

    interface AdNetworks {
        String admobNetwork = "admob";
        String mopubNetwork = "mopub";
        String facebookNetwork = "facebook";
        String ironSourceNetwork = "ironsource";
        String googleAdxNetwork = "googleadx";
    }

    /**
     * Holds the only two placement keys that AdManager3.selectStore routes to its secondaryCache.
     */
    abstract class DefaultPlacements {
        public static final String defaultInterstitialId = "default_interstitial";
        public static final String defaultRewardVideoId = "default_reward_video";

        /**
         * Returns true only for the two keys above. A null placementKey throws
         * NullPointerException, because switching on a null String does that.
         */
        public static boolean isDefaultPlacement(String placementKey) {
            switch (placementKey) {
                case defaultRewardVideoId:
                case defaultInterstitialId:
                    return true;
            }
            return false;
        }

    }

    @SuppressWarnings("WeakerAccess")
    interface MediationKeys {
        String mediationGroupKey = "mediation_group";
        String adSourceKey = "ad_source";
    }

    interface AdEvents {
        String requestEvent = "request";
        String fillEvent = "fill";
        String impressionEvent = "impression";
        String clickEvent = "click";
        String completeEvent = "complete";
        String fillTimeoutEvent = "fill_timeout";
    }

    interface AdTimings {
        /**
         * 1000 * 30 = 30,000 ms, the 30 second load timeout used by both Google ad wrappers.
         */
        int requestTimeout = 1000 * 30;
        /**
         * 1000 * 30 * 60 = 1,800,000 ms, or 30 minutes, the time a loaded reward video still
         * counts as usable.
         */
        int cacheExpiry = 1000 * 30 * 60;
    }

    interface HexStrings {
        String hexA = "145B27C3AE30DADFB395DAD1232F67D7C387FD3796767A29DE20E74DCF92D675" +
                "403485E6E103F875747ECDB6B862D5D3";
        String hexB = "4E8D4B69CFD5D71352090B916B0A8CC8259514D13E84D755636C911B8EB2E7D6E" +
                "7C5B32D1CF71DD0";
        String hexE = "9101CF840040F8100F4D36AAA7FF7AB26FB27747C818B14D507E56A969EFC261B09CE17DAF988181";
        String hexF = "9101CF840040F8108B2FE87A4415D9DCDB7FA48EA39BA63B";
        String hexG = "9101CF840040F810ED45BDDA5A45A919655F3FF92C9AF917EA01633BC1FDB063";
        String hexH = "117FBC6992A426E6B09CE17DAF988181";
        String hexI = "FE06E62431884A89E7C5B32D1CF71DD0";

        String hexC = "9101CF840040F8100F4D36AAA7FF7AB26FB27747C818B14DC4BC592BF6D35C17";
        String hexD = "FEE8145A8EAF61B9ADD663FFF6C6F2AE01F82F12E44B0413860C9AE046C7EBAA";
        String hexJ = "9A61E847410153DE747ECDB6B862D5D3";

    }
}
