package com.ads.mediation;

import android.app.Dialog;
import android.content.Context;

/**
 * The star-rating prompt. The caller sets its content view and wires the stars.
 */
public class RatingDialog extends Dialog {

    public RatingDialog(Context context, int theme) {
        super(context, theme);
    }
}
