/*
 * An ImageLayer carrying two independent flags, selected and enabled2, both false until set; the
 * constructor only passes layerIndex to the parent.
 */
package com.ads.mediation;

public class ToggleableItem extends ImageLayer {
    private boolean selected;
    private boolean enabled2;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ToggleableItem(int layerIndex) {
        super(layerIndex);
    }

    public boolean isEnabled2() {
        return enabled2;
    }

    public void setEnabled2(boolean enabled) {
        this.enabled2 = enabled;
    }
}
