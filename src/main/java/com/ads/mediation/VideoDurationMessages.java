package com.ads.mediation;

import android.content.Context;

import grid.photocollage.piceditor.pro.collagemaker.R;

/**
 * The type Video duration messages.
 */
public class VideoDurationMessages {

    /**
     * Gets min duration text.
     *
     * @param context   the context
     * @param minDurationSec the value
     * @return the min duration text
     */
    public static String getMinDurationText(Context context, int minDurationSec)
    {
        // The count appears twice: first to choose the plural form, then as the format argument
        // filling the text.
        return context.getResources().getQuantityString(R.plurals.picker_video_duration_min, minDurationSec, minDurationSec);
    }
    /**
     * Gets max duration text.
     *
     * @param context   the context
     * @param maxDurationSec the max duration sec
     * @return the max duration text
     */
    public static String getMaxDurationText(Context context, int maxDurationSec)
    {
        // Same pattern: maxDurationSec both selects the plural form and fills it.
        return context.getResources().getQuantityString(R.plurals.picker_video_duration_max, maxDurationSec, maxDurationSec);
    }
    /**
     * Gets duration warning.
     *
     * @param context  the context
     * @param duration the duration
     * @return the duration warning
     */
    public static String getDurationWarning(Context context, int duration)
    {
        // Same pattern: duration both selects the plural form and fills the message.
        return context.getResources().getQuantityString(R.plurals.picker_video_duration_warning, duration, duration);
    }
}
