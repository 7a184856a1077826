package com.ads.mediation;

/**
 * An image that fills an area, either tiled (TITLE) or scaled (SCALE).
 */
public class ImageBackground extends ImageSource {
    private static final long serialVersionUID = 1L;

    /**
     * TITLE repeats the image as tiles; SCALE stretches it over the area.
     */
    public enum ScaleType {
        TITLE,
        SCALE
    }

    protected ScaleType fitType = ScaleType.SCALE;

    public ImageBackground() {
    }

    public ScaleType getFitType() {
        return fitType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.fitType = scaleType;
    }

    /**
     * true tiles the image, false scales it.
     */
    public void setRepeat(boolean repeat) {
        this.fitType = repeat ? ScaleType.TITLE : ScaleType.SCALE;
    }
}
