package com.ads.mediation;

import android.graphics.Matrix;
import android.graphics.Path;
import android.view.Gravity;

/**
 * One SVG mask shape of a shaped cell, with where it sits in the cell. The path is kept scaled
 * from design units to pixels; the secondary (small) path is the variant used by cells that place
 * shapes at their own size, and each path stands in for the other when only one is given.
 */
public class MaskHolder {
    private Path path;
    private Path secondaryPath;
    private int gravity = Gravity.NO_GRAVITY;
    private int layoutGravity = Gravity.CENTER;
    private boolean shapeOnly;
    private int length;
    private String name = "";

    private static Path scaled(Path source, float scale) {
        Path p = source == null ? new Path() : new Path(source);
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        p.transform(m);
        return p;
    }

    public void setPath(Path path, float scale) {
        this.path = scaled(path, scale);
    }

    public void setSecondaryPath(Path path, float scale) {
        this.secondaryPath = scaled(path, scale);
    }

    public Path getPath() {
        if (path != null) {
            return path;
        }
        return secondaryPath != null ? secondaryPath : new Path();
    }

    public Path getSecondaryPath() {
        if (secondaryPath != null) {
            return secondaryPath;
        }
        return path != null ? path : new Path();
    }

    /** Which side of the cell the shape sits on (a Gravity constant). */
    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** Where along its side the shape sits (a Gravity constant). */
    public int getLayoutGravity() {
        return layoutGravity;
    }

    public void setLayoutGravity(int layoutGravity) {
        this.layoutGravity = layoutGravity;
    }

    /** True when the cell is the shape alone, without the rest of its rectangle. */
    public boolean isShapeOnly() {
        return shapeOnly;
    }

    public void setShapeOnly(boolean shapeOnly) {
        this.shapeOnly = shapeOnly;
    }

    /** Length in design units by which the shape reaches beyond the cell. */
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }
}
