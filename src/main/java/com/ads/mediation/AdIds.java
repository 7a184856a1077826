/*
 * Groups constant ad configuration: a flag, SDK keys, and two enums that map placement slots to
 * identifier strings. Each enum stores its identifier in mId at construction and offers a static
 * helper that collects every identifier in declaration order.
 */
package com.ads.mediation;

import java.util.ArrayList;

public interface AdIds {
    interface ConfigFlags {
        int flag = 1;
    }

    interface AdKeys {
        String ironSourceKey = "YOUR_IRONSOURCE_KEY";
        /**
         * Mopub
         */
        String mopubKey = "YOUR_MOPUB_KEY";

        String appId = "YOUR_APP_ID";

        String key = "YOUR_APP_KEY";
    }

    enum TapPlacement {
        ID_SPLASH("YOUR_PLACEMENT_ID_A"),
        ID_UNLOCK("YOUR_PLACEMENT_ID_B"),
        /**
         * ID_BACK and ID_SWITCH carry the same string as ID_SPLASH, so anything keyed by
         * identifier treats these three slots as one.
         */
        ID_BACK("YOUR_PLACEMENT_ID_A"),
        ID_SWITCH("YOUR_PLACEMENT_ID_A"),
        ID_NATIVE("YOUR_PLACEMENT_ID_C"),
        ID_BANNER("YOUR_PLACEMENT_ID_D");
        public String mId = "";

        TapPlacement(String id) {
            mId = id;
        }

        /**
         * Builds a new list with one entry per constant in declaration order; repeated identifiers
         * stay repeated, so the splash string appears three times.
         */
        public static ArrayList<String> getTapIds() {
            ArrayList<String> ids = new ArrayList<>();
            for (int i = 0; i < TapPlacement.values().length; i++) {
                ids.add(TapPlacement.values()[i].mId);
            }
            return ids;
        }
    }

    enum PayPlacement {
        ID_1("YOUR_TAP_ID"),
        ID_2("YOUR_TAP_ID"),
        ID_3("YOUR_TAP_ID"),
        ID_4("YOUR_TAP_ID"),
        ID_5("YOUR_TAP_ID");
        /**
         * Package-private, unlike TapPlacement.mId, so code outside the package reads it through
         * getId.
         */
        String mId = "";

        PayPlacement(String id) {
            mId = id;
        }

        public static ArrayList<String> getPayIds() {
            ArrayList<String> ids = new ArrayList<>();
            for (int i = 0; i < PayPlacement.values().length; i++) {
                ids.add(PayPlacement.values()[i].mId);
            }
            return ids;
        }

        /**
         * Out-of-range indexes return null rather than throwing; with five constants, index 5 or
         * -1 gives null.
         */
        public static PayPlacement getPayId(int index) {
            if (index >= 0 && index < PayPlacement.values().length) {
                return PayPlacement.values()[index];
            } else {
                return null;
            }
        }

        public String getId() {
            return mId;
        }
    }
}
