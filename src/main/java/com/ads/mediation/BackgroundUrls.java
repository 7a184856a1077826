/*
 * Maps a fixed set of background theme keys to download links for zipped background packs, filling
 * the map lazily at lookup time. getUrl refills the map before every read, so callers never need
 * to call populateUrls first. The map belongs to each instance and is never emptied.
 */
package com.ads.mediation;

import java.util.HashMap;
import java.util.Map;

public class BackgroundUrls {
    /**
     * Empty until populateUrls first runs, then holds exactly twelve entries.
     */
    Map<String, String> urls = new HashMap<>();

    /**
     * Returns the link for a key such as "autumn", or null for any key not in the table; matching
     * is case-sensitive.
     */
    public String getUrl(String key) {
        populateUrls();
        return urls.get(key);
    }

    /**
     * Can run any number of times: each put overwrites the same key, so the map stays at twelve
     * entries instead of growing.
     */
    public void populateUrls() {
        urls.put("autumn", "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/background%2Fautumn%2Fautumn.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("cartoon", "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/background%2Fcartoon%2Fcartoon.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("dessert", "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/background%2Fdessert%2Fdessert.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("emoji", "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/background%2Femoji%2Femoji.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("halloween", "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/background%2Fhalloween%2Fhalloween.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("kimo", "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/background%2Fkimo%2Fkimo.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("lovegreen", "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/background%2Flovegreen%2Flovegreen.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("makeups", "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/background%2Fmakeups%2Fmakeups.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("ripple", "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/background%2Fripple%2Fripple.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("triangle", "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/background%2Ftriangle%2Ftriangle.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("xmas", "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/background%2Fxmas%2Fxmas.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("yellow", "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/background%2Fyellow%2Fyellow.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    }
}
