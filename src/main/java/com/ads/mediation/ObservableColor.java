/*
 * Holds a color and pushes every set to the registered listeners, synchronously and in
 * registration order.
 */
package com.ads.mediation;

import java.util.ArrayList;
import java.util.List;

public class ObservableColor implements ColorModel {
    /**
     * Null is ignored on add and remove. A listener added twice is notified twice.
     */
    private List<ColorListener> listeners = new ArrayList<>();
    private int color;

    @Override
    public void addListener(ColorListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    @Override
    public void removeListener(ColorListener listener) {
        if (listener != null)
            listeners.remove(listener);
    }

    @Override
    public int getColor() {
        return color;
    }

    /**
     * The stored color is updated before notifying, so getColor inside a callback already returns
     * c.
     */
    public void setColor(int c, boolean fromUser, boolean touchOver) {
        color = c;
        for (ColorListener listener : listeners) {
            listener.onColorChanged(c, fromUser, touchOver);
        }
    }
}
