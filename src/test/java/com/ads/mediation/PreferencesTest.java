package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void markFirstTimeAnswersTrueOnce() {
        assertTrue(PrefsUtil.markFirstTime(context, "rate"));
        assertFalse(PrefsUtil.markFirstTime(context, "rate"));
        assertTrue(PrefsUtil.markFirstTime(context, "share"));
    }

    @Test
    public void settingListsRoundTrip() {
        SettingHelper.putIntList(context, SettingHelper.SettingKey.STICKORDER, new ArrayList<>(Arrays.asList(3, 1, 2)));
        assertEquals(Arrays.asList(3, 1, 2), SettingHelper.getIntList(context, SettingHelper.SettingKey.STICKORDER, ""));

        SettingHelper.putString(context, SettingHelper.SettingKey.ISSHOWDIY, "a,,b,a,");
        HashMap<String, Integer> positions = SettingHelper.getStringIntMap(context, SettingHelper.SettingKey.ISSHOWDIY, null);
        assertEquals(Integer.valueOf(0), positions.get("a"));
        assertEquals(Integer.valueOf(2), positions.get("b"));
        assertEquals(Arrays.asList("a", "b", "a"), SettingHelper.getStringList(context, SettingHelper.SettingKey.ISSHOWDIY, null));
    }
}
