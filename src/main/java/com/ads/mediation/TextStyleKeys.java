/*
 * Holds fixed string keys for text style options: the alignments center, end, left, right and
 * start, plus italic and name.
 */
package com.ads.mediation;

public class TextStyleKeys {
    public static final String KEY_CENTER = "center";
    public static final String KEY_END = "end";
    public static final String KEY_ITALIC = "italic";
    public static final String KEY_LEFT = "left";
    public static final String KEY_NAME = "name";
    public static final String KEY_RIGHT = "right";
    public static final String KEY_START = "start";
}
