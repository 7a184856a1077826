package com.ads.mediation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuyPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearCache() {
        BuyPrefs.purchaseCache.clear();
    }

    @Test
    public void purchaseUnlocksForThirtyDaysThenExpires() {
        String key = BuyPrefs.buyFlowerSticker;
        assertTrue(BuyPrefs.isLocked(context, key));

        assertTrue(BuyPrefs.savePurchase(true, context, key));
        assertFalse(BuyPrefs.isLocked(context, key));

        long thirtyOneDays = 31L * 24 * 60 * 60 * 1000;
        context.getSharedPreferences("local_buy", Context.MODE_PRIVATE).edit()
                .putLong(key + "_time", System.currentTimeMillis() - thirtyOneDays).commit();
        assertFalse(BuyPrefs.isPurchased(context, key));
        // the expired flag was cleared while it was read
        assertFalse(context.getSharedPreferences("local_buy", Context.MODE_PRIVATE).getBoolean(key, true));
    }

    @Test
    public void flagWithoutTimestampAndNonPurchaseKeysStayLocked() {
        context.getSharedPreferences("local_buy", Context.MODE_PRIVATE).edit()
                .putBoolean(BuyPrefs.buyYummySticker, true).commit();
        assertFalse(BuyPrefs.isPurchased(context, BuyPrefs.buyYummySticker));

        assertTrue(BuyPrefs.savePurchase(true, context, "free_sticker"));
        assertTrue(BuyPrefs.isLocked(context, "free_sticker"));
    }
}
