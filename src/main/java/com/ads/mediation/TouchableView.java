package com.ads.mediation;

/**
 * Size, visibility and selection state shared by a layer's transform and the selection overlay.
 */
public class TouchableView {
    public float width;
    public float height;
    public boolean visible = true;
    public boolean selected;
}
