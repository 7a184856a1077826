/*
 * Tracks locally recorded purchases in a private SharedPreferences file. Each purchase key stores
 * a boolean flag plus a companion "<key>_time" timestamp in milliseconds. savePurchase writes
 * both. isPurchased trusts the flag only within 30 days of that timestamp and clears the flag once
 * the window has passed. isLocked puts an in-memory purchaseCache check in front of isPurchased,
 * and savePurchase stores nothing for a key that lacks "buy".
 */
package com.ads.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class BuyPrefs {
    /**
     * Name of the preferences file that all three storage methods open; changing it makes earlier
     * purchases unreadable.
     */
    private static final String localBuyPrefs = "local_buy";

    /**
     * These keys are public static but not final, so they can be reassigned at runtime. Each one
     * contains "buy", which savePurchase requires before it stores anything.
     */
    public static String buyAutumnBackground = "buy_autumn_background";

    public static String buyChristmasBackground = "buy_christmas_background";

    public static String buyFoodBackground = "buy_food_background";

    public static String buyGreenloveBackground = "buy_greenlove_background";

    public static String buyHalloweenBackground = "buy_halloween_background";

    public static String buyJapanBackground = "buy_japan_background";

    public static String buyKouhongBackground = "buy_kouhong_background";

    public static String buyYellowBackground = "buy_yellow_background";

    // PURCHASE STICKER KEY

    public static String buyWenshenSticker = "buy_wenshen_sticker";

    public static String buyEasterSticker = "buy_easter_sticker";

    public static String buyFlowerSticker = "buy_flower_sticker";

    // PURCHASE FRAME KEY

    public static String buyBirthdayFrame = "buy_birthday_frame";

    public static String buyGoodmorningFrame = "buy_goodmorning_frame";

    public static String buyMerrychristmasFrame = "buy_merrychristmas_frame";

    public static String buyNewyearFrame = "buy_newyear_frame";


    // PURCHASE STICKER KEY

    public static String buyFunnyfaceSticker = "buy_funnyface_sticker";
    public static String buyGirlbossSticker = "buy_girlboss_sticker";
    public static String buyGoldenloveSticker = "buy_goldenlove_sticker";
    public static String buyHalloweenSticker = "buy_halloween_sticker";
    public static String buyValentine2Sticker = "buy_valentine2_sticker";
    public static String buyValentineSticker = "buy_valentine_sticker";
    public static String buyFantasyNeonSticker = "buy_fantasy_neon_sticker";
    public static String buyArtfontSticker = "buy_artfont_sticker";
    public static String buyStrangestorySticker = "buy_strangestory_sticker";
    public static String buyMerrychristmas1Sticker = "buy_merrychristmas1_sticker";
    public static String buyYummySticker = "buy_yummy_sticker";


    /**
     * In-memory override that only isLocked checks. It is static, so every caller shares it, and
     * it is never written to the preferences file.
     */
    public static Map<String, Boolean> purchaseCache = new HashMap<>();


    public static boolean isLocked (Context context, String key) {

        // Only the key's presence counts: an entry mapped to false still reports unlocked and
        // skips the stored purchase check.
        if (purchaseCache.containsKey(key)) {
            return false;
        }

        // Otherwise the item is locked whenever isPurchased is false, which covers expired,
        // cleared and never-saved keys.
        return !isPurchased(context, key);
    }

    public static boolean isPurchased (Context context, String key) {

        SharedPreferences prefs = context.getSharedPreferences(localBuyPrefs, Context.MODE_PRIVATE);

        // A key that was never saved defaults to false and so reads as not purchased.
        boolean value = prefs.getBoolean(key, false);

        if (value) {

            // The timestamp sits under its own "<key>_time" entry, which savePurchase writes only
            // when it stores true.
            long last = getPurchaseTime(context, key + "_time");

            // -1 is getPurchaseTime's default for a missing entry, so a flag with no timestamp
            // counts as not purchased.
            if (last == -1) {
                return false;
            }

            long now = System.currentTimeMillis();

            // a purchase stays valid for 30 days, in milliseconds
            final long month = 2_592_000_000L;

            // Example: a purchase saved at T and checked at T + 29 days gives a diff of
            // 2,505,600,000, which is within the month, so the result is true. At T + 31 days the
            // diff is 2,678,400,000 and the flag is cleared. A clock set earlier than T gives a
            // negative diff, which also passes.
            long diff = now - last;
            if (diff <= month) {
                return true;
            } else {
                // Expiry writes false back, so later reads stop at the flag check. The old
                // timestamp entry stays in place.
                savePurchase(false, context, key);

                return false;
            }
        }

        return false;
    }

    public static boolean savePurchase (boolean purchased, Context context, String key) {

        // only purchase keys are stored
        if (!key.contains("buy")) {
            // Returns true without writing, so callers see success even though nothing is stored
            // for such keys.
            return true;
        }


        SharedPreferences prefs = context.getSharedPreferences(localBuyPrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(key, purchased);

        // Only a purchase refreshes the time, so each savePurchase(true) restarts the 30-day
        // window. Saving false keeps the old time.
        if (purchased) {
            editor.putLong(key + "_time", System.currentTimeMillis());
        }

        // commit writes synchronously and returns whether the write succeeded; that value is this
        // method's result.
        return editor.commit();
    }

    /**
     * Callers pass the full "_time" key, and -1 signals that no time was stored.
     */
    public static long getPurchaseTime (Context context, String key) {

        SharedPreferences prefs = context.getSharedPreferences(localBuyPrefs, Context.MODE_PRIVATE);
        return prefs.getLong(key, -1);
    }


}
