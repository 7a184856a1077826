package com.ads.mediation;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

/**
 * Brush style that changes pixels already drawn instead of adding colour: by default an eraser
 * (PorterDuff CLEAR). apply() prepares the transfer mode when the style is selected.
 */
public class ActionSettings extends BrushStyle {
    private static final long serialVersionUID = 1L;

    private PorterDuff.Mode mode = PorterDuff.Mode.CLEAR;
    private transient Xfermode xfermode;

    public ActionSettings() {
    }

    public ActionSettings(PorterDuff.Mode mode) {
        this.mode = mode;
    }

    public void apply() {
        xfermode = new PorterDuffXfermode(mode);
    }

    public Xfermode getXfermode() {
        if (xfermode == null) {
            apply();
        }
        return xfermode;
    }
}
