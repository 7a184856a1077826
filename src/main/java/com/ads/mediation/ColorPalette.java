/*
 * Holds a fixed palette of six-digit RGB hex strings and maps between palette positions and opaque
 * color ints.
 */
package com.ads.mediation;

import android.graphics.Color;

public class ColorPalette
{
    /**
     * Entries carry no '#' and no alpha; the '#' is added at parse time.
     */
    private static String[] colorHexes = {
            "ffffff", "bbbbbb", "4e4e4e", "212121", "000000",
            "ffd7cd", "f9ab9d", "ec5c60", "cb3243", "cd181f", "ff0000",
            "fff2ca", "fde472", "f3af59", "fc7f3d", "ed3f0f",
            "ffe1e4", "ffa4b9", "ff679f", "fb2c78",
            "e7d5e7", "d3a6d8", "65218c",
            "99d2f9", "81adea", "2961a9", "0e2e89", "171982",
            "a5e7f6", "7ce3ff", "00b0d0", "08447e",
            "deeee9", "b3d0c5", "4daf9d", "21887c", "0f664e",
            "d3e5a6", "aace87", "a3af38", "6d822b", "366131",
            "e4d9c0", "d6c392", "a3815a", "72462f", "3e3129"};

    public static int count = colorHexes.length;


    /**
     * Parses on each call; an index past the end yields black, while a negative index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int colorAt(int index)
    {
        if (index >= colorHexes.length)
        {
            return Color.BLACK;
        }
        else
        {
            return Color.parseColor('#' + colorHexes[index]);
        }
    }

    /**
     * Returns the first matching position or -1. Parsed entries have alpha 0xff, so a color with
     * any other alpha never matches: 0x80ffffff gives -1.
     */
    public static int indexOfColor(int color)
    {
        for (int i = 0; i < colorHexes.length; i++)
        {
            if (Color.parseColor('#' + colorHexes[i]) == color)
            {
                return i;
            }
        }
        return -1;
    }
}
