/*
 * Maps sticker pack keys to the download URLs of their zip archives in a Firebase Storage bucket.
 * getUrl fills the map each time it is called and then looks the key up, so nothing needs to be
 * set up first.
 */
package com.ads.mediation;

import java.util.HashMap;
import java.util.Map;

public class StickerUrls {
    /**
     * Keys match exactly as written, since HashMap compares them with equals, so "Amoji" finds
     * nothing.
     */
    Map<String, String> urls = new HashMap<String, String>();

    public String getUrl(String key){
        // Refilling on every lookup rewrites the same keys with the same values, so the map
        // neither grows nor changes; a key not listed returns null.
        populateUrls();
        return urls.get(key);
    }

    /**
     * Every entry follows one pattern: the object path is stickers, then the key, then the key
     * plus .zip, joined by percent-encoded slashes (%2F), so adding a pack means an object at that
     * path and a matching put here.
     */
    public void populateUrls(){
        urls.put("amoji", "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Famoji%2Famoji.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("cartoon","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fcartoon%2Fcartoon.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("cute","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fcute%2Fcute.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("fresh","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Ffresh%2Ffresh.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("yummy","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fyummy%2Fyummy.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("love","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Flove%2Flove.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("love2","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Flove2%2Flove2.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("love3","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Flove3%2Flove3.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("newyear","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fnewyear%2Fnewyear.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // The second group follows the same key-to-path rule; the brush_ entries at the end use
        // the prefixed name as both key and folder.
        urls.put("golden","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fgolden%2Fgolden.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("doodles","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fdoodles%2Fdoodles.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("fantasyneon","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Ffantasyneon%2Ffantasyneon.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("funnyface","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Ffunnyface%2Ffunnyface.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("giddy","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fgiddy%2Fgiddy.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("girl","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fgirl%2Fgirl.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("girlboss","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fgirlboss%2Fgirlboss.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("halloween","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fhalloween%2Fhalloween.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("headwear","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fheadwear%2Fheadwear.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("life","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Flife%2Flife.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("prettynumber","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fprettynumber%2Fprettynumber.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("queen","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fqueen%2Fqueen.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("roundsticker","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Froundsticker%2Froundsticker.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("snap","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fsnap%2Fsnap.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("sticky","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fsticky%2Fsticky.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("strange","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fstrange%2Fstrange.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("holiday","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fholiday%2Fholiday.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("thanksgiving","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fthanksgiving%2Fthanksgiving.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("warmautumn","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fwarmautumn%2Fwarmautumn.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("xmasfont","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fxmasfont%2Fxmasfont.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("xmaspic","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fxmaspic%2Fxmaspic.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("easter","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Feaster%2Feaster.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("easteregg","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Feasteregg%2Feasteregg.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("flowers","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fflowers%2Fflowers.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("thug","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fthug%2Fthug.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("mothersday","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fmothersday%2Fmothersday.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("brush_accessories","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fbrush_accessories%2Fbrush_accessories.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("brush_animalface","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fbrush_animalface%2Fbrush_animalface.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        urls.put("brush_tatoo","https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/stickers%2Fbrush_tatoo%2Fbrush_tatoo.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    }
}
