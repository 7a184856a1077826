package com.ads.mediation;

import android.graphics.PointF;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.LinePathImageLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches one slot of a line-path cell. When the slot's position (the midpoint's x, or y for a
 * vertical handler) is above the limit the greaterThan mode applies, otherwise the lessThan mode:
 * ADD puts the extra lines into the cell after their previous line, DEL takes them out. This lets
 * a polygon gain or lose an edge as a slanted divider is dragged past a corner.
 */
public class LineHandler {

    public enum Mode {ADD, DEL}

    private LinePathImageLayout layout;
    private ControlInfo control;
    private int limit;
    private boolean vertical;
    private Mode greaterThan;
    private Mode lessThan;
    private Mode paddingChange;
    private List<ControlInfo> addLines = new ArrayList<>();

    public void setLayout(LinePathImageLayout layout) {
        this.layout = layout;
    }

    public void setControl(ControlInfo control) {
        this.control = control;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public void setGreaterThan(Mode mode) {
        this.greaterThan = mode;
    }

    public void setLessThan(Mode mode) {
        this.lessThan = mode;
    }

    /** Whether the added lines take the cell padding (ADD) or not (DEL). */
    public void setPaddingChange(Mode mode) {
        this.paddingChange = mode;
    }

    public void setAddLines(List<ControlInfo> lines) {
        this.addLines = lines != null ? lines : new ArrayList<ControlInfo>();
    }

    /** The mode for the slot's current position, or null when none is set for that side. */
    public Mode currentMode() {
        if (control == null) {
            return null;
        }
        PointF s = control.getStartPoint();
        PointF e = control.getEndPoint();
        float position = vertical ? (s.y + e.y) / 2f : (s.x + e.x) / 2f;
        return position > limit ? greaterThan : lessThan;
    }

    /** Adds or removes the extra lines in the given line list according to currentMode. */
    public void apply(List<ControlInfo> lines) {
        Mode mode = currentMode();
        if (mode == null) {
            return;
        }
        for (ControlInfo line : addLines) {
            int at = indexOfSame(lines, line);
            if (mode == Mode.ADD && at == -1) {
                int prev = line.getPrevious() == null ? -1 : lines.indexOf(line.getPrevious());
                lines.add(prev + 1, line);
            } else if (mode == Mode.DEL && at != -1) {
                lines.remove(at);
            }
        }
    }

    private static int indexOfSame(List<ControlInfo> lines, ControlInfo line) {
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i) == line) {
                return i;
            }
        }
        return -1;
    }
}
