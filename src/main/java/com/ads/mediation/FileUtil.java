package com.ads.mediation;

/**
 * String checks for values read from config JSON.
 */
public class FileUtil {

    /** True for null, "" and text of only whitespace. */
    public static boolean isBlankOrNull(String value) {
        return value == null || value.trim().length() == 0;
    }
}
