/*
 * Adds a transparent or opaque mode to ImageBackground; mode stays null until setMode is called.
 */
package com.ads.mediation;

public class BackgroundItem extends ImageBackground {
    public BackgroundItem() {
    }

    public enum Mode {
        TRANSPARENT,
        OPAQUE
    }

    private Mode mode;


    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
