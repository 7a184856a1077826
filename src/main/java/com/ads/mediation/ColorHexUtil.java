/*
 * Converts packed Android color ints to lowercase hex strings and parses hex strings back into
 * color ints.
 */
package com.ads.mediation;

import android.graphics.Color;

public class ColorHexUtil
{
    /**
     * Each channel is 0 to 255, which toHexString gives as one or two lowercase digits; single
     * digits are zero-padded, so 0xFF0A0B0C becomes "#ff0a0b0c".
     */
    public static String toArgbHex(int color)
    {
        String a = Integer.toHexString(Color.alpha(color));
        String r = Integer.toHexString(Color.red(color));
        String g = Integer.toHexString(Color.green(color));
        String b = Integer.toHexString(Color.blue(color));
        a = a.length() == 1 ? "0" + a : a;
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;
        return "#" + a + r + g + b;
    }

    /**
     * Drops alpha: 0x800A0B0C becomes "#0a0b0c".
     */
    public static String toRgbHex(int color)
    {
        String r = Integer.toHexString(Color.red(color));
        String g = Integer.toHexString(Color.green(color));
        String b = Integer.toHexString(Color.blue(color));
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;
        return "#" + r + g + b;
    }

    /**
     * Prepends '#' when missing, so "ff0000" and "#ff0000" both parse; a null argument fails at
     * startsWith.
     */
    public static int parseHexColor(String hex) throws IllegalArgumentException
    {
        if (!hex.startsWith("#"))
            hex = "#" + hex;
        return Color.parseColor(hex);
    }

}
