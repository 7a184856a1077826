/*
 * Static setup entry point: init records the id list, starts AdManager3 and AdHelperProxy, and
 * returns a shared instance whose setters chain further configuration into static fields.
 */
package com.elradex.sdk.adsdk;

import android.app.Application;

import com.ads.mediation.AdManager3;
import com.ads.mediation.MediationPolicyManager;

import java.util.ArrayList;
import java.util.Collections;

public class Mediation {
    private Mediation() {
    }

    private static Mediation mInstance = null;

    /**
     * Double-checked lazy singleton; the instance holds no state and only gives access to the
     * chained setters.
     */
    private static Mediation getInstance() {
        if (mInstance == null) {
            synchronized (Mediation.class) {
                if (mInstance == null) {
                    mInstance = new Mediation();
                }
            }
        }
        return mInstance;
    }

    /**
     * Drawable id for the banner close button; TapBannerAd reads it when constructed, so set it
     * before creating banners.
     */
    public static int closeRes;
    public static String mIds;
    public static ArrayList<String> idArray = new ArrayList<>();
    public static String mMopubId = "";

    /**
     * init mediation。
     *
     * @param context  Global context.
     * @param testMode Do you want to open test mode.
     * @return mediation framework manager.
     */
    public static Mediation init(Application context, String tapId, ArrayList<String> others, String mopubId, boolean testMode) {
        if (others == null || others.isEmpty()) {
            throw new IllegalArgumentException("The tapId list cannot be empty.");
        }
        idArray = others;
        mMopubId = mopubId;
        // Sorting happens after idArray is given the same list, so idArray also ends up sorted;
        // e.g. ["b","a"] gives mIds "a,b".
        Collections.sort(others);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < others.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(others.get(i));
        }
        mIds = sb.toString();
        // Test mode passes 999 to AdManager3.init, otherwise 1.
        AdManager3.init(context, tapId, testMode ? 999 : 1);
        MediationPolicyManager.getInstance();
        AdHelperProxy.init(context);
        return getInstance();
    }

    public Mediation setIronSourceKey(String key) {
        AdManager3.setAppKey(key);
        return getInstance();
    }

    public Mediation setCloseRes(int closeRes) {
        Mediation.closeRes = closeRes;
        return getInstance();
    }
}
