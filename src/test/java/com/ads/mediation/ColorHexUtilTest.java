package com.ads.mediation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorHexUtilTest {
    @Test
    public void hexPadsEachChannelAndParsesBack() {
        assertEquals("#0a0b0c0d", ColorHexUtil.toArgbHex(0x0A0B0C0D));
        assertEquals("#0b0c0d", ColorHexUtil.toRgbHex(0x0A0B0C0D));
        assertEquals(0xFF0B0C0D, ColorHexUtil.parseHexColor("0b0c0d"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownColourIsRefused() {
        ColorHexUtil.parseHexColor("#12345");
    }
}
