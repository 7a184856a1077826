/*
 * Maps a banner name, or a path whose file name carries that name, to a Firebase Storage download
 * URL for a .webp image in the shopping/bg_sticker_2 folder. getBannerUrl first calls
 * initBannerUrls to fill the per-instance bannerUrls map, then cuts the path down to the file's
 * base name and uses that as the lookup key. The fill runs on every lookup, and HashMap.put
 * replaces the value for an existing key, so repeated calls do not add duplicate entries. Any name
 * without an entry yields null.
 */
package com.ads.mediation;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance fills and queries its own map; nothing is shared between instances.
 */
public class BannerUrlMap {
    /**
     * Keyed by lower-case base file name and valued by full download URL; it is empty until
     * initBannerUrls runs. Keys are case-sensitive, so 'Cartoon' finds nothing.
     */
    Map<String, String> bannerUrls = new HashMap<>();

    /**
     * Returns the URL for the base name found in forUrl, or null when no key matches. Null or
     * empty input skips the trimming, and the lookup then returns null.
     */
    public String getBannerUrl(String forUrl) {
        initBannerUrls();
        try{
            // For 'img/sticker/cartoon.png' the last '/' is at 11 and the last '.' at 19, so
            // substring(12, 19) gives 'cartoon'; 'cartoon.webp' gives substring(0, 7), also
            // 'cartoon'.
            if(!TextUtils.isEmpty(forUrl)){
                // Reduce the path to its file name without extension
                forUrl = forUrl.substring(forUrl.lastIndexOf("/") + 1, forUrl.lastIndexOf("."));

            }
        }catch (Exception e){
            // A failed cut leaves forUrl unchanged. A bare 'cartoon' has no '.', so the end index
            // is -1 and substring throws, but the unchanged string still matches its key. In
            // 'a.b/cartoon' the '.' comes before the last '/', so the start index is greater than
            // the end index, and the whole string is kept and matches nothing.
            e.printStackTrace();
        }

        // Logs the key actually used, after a trim or after a failed one, which shows why a lookup
        // missed.
        Logger.e("banner - " + forUrl);
        return bannerUrls.get(forUrl);
    }


    /**
     * Puts 31 fixed name-to-URL pairs. Calling it again writes the same values under the same
     * keys, so these entries are not duplicated.
     */
    public void initBannerUrls() {

//        bg_sticker_2
        bannerUrls.put("cartoon", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fcartoon.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // Each value's file name is the key plus '.webp'. A new banner needs a key equal to the
        // base name that getBannerUrl cuts from the caller's path.
        bannerUrls.put("doodles", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fdoodles.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("easter", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Feaster.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("easteregg", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Feasteregg.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("fantasyneon", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Ffantasyneon.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("flowers", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fflowers.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("funnyface", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Ffunnyface.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("giddy", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fgiddy.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("girl", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fgirl.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("girlboss", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fgirlboss.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("golden", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fgolden.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("halloween", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fhalloween.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("headwear", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fheadwear.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("holiday", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fholiday.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("life", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Flife.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("love", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Flove.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // 'love', 'love2' and 'love3' are distinct keys, because the trim keeps the digit as part
        // of the base name.
        bannerUrls.put("love2", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Flove2.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("love3", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Flove3.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("newyear", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fnewyear.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("prettynumber", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fprettynumber.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("queen", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fqueen.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("roundsticker", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Froundsticker.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("snap", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fsnap.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("sticky", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fsticky.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("strange", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fstrange.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("thanksgiving", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fthanksgiving.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("thug", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fthug.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("warmautumn", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fwarmautumn.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("xmasfont", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fxmasfont.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("xmaspic", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fxmaspic.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        bannerUrls.put("yummy", "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/shopping%2Fbg_sticker_2%2Fyummy.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    }
}
