/*
 * Turns a textual shape spec such as "L:{0,0,4,0,4,3}" into an Android Path sized to given bounds,
 * optionally blending toward a second target spec. The constructors parse both specs at once into
 * float arrays, with the prefix choosing circle, oval, rounded rectangle, line or arc. setScale
 * and setProgress then adjust shared state that buildPath reads on every call. buildPath falls
 * back to a plain rectangle of the bounds whenever the values do not fit the chosen type or
 * anything throws, so callers always receive a drawable path.
 */
package com.ads.mediation;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class PathShape {
    /**
     * Parsed target numbers; null until parseTarget succeeds, and read when morphing or when
     * target grid sizes are set.
     */
    private float[] targetValues;
    private String[] tokens, targetTokens;
    private ShapeType type;
    private float[] values;
    /**
     * Grid size of the source spec; -1 means line coordinates are taken as scaled pixel offsets
     * instead of grid cells.
     */
    private int rows = -1;
    private int targetRows = -1;
    private int targetCols = -1;
    private int cols = -1;
    /**
     * Blend factor between source and target: 0 gives the source shape and 1 the target, while
     * values outside that range extrapolate.
     */
    private float progress = 0;
    private String targetSpec = "";
    /**
     * Set only after a non-empty target has fully parsed; it enables per-value blending in
     * buildPath.
     */
    private boolean morphing = false;
    private float scaleX = 1f;

    /**
     * Parsing happens immediately, so a spec token that is not a number makes Float.parseFloat
     * throw out of the constructor.
     */
    public PathShape(String spec, int cols, int rows) {

        this.type = ShapeType.NONE;
        this.spec = spec;
        this.cols = cols;
        this.rows = rows;
        parseSpec();
    }

    /**
     * The target is parsed after the source, and its grid size may differ from the source grid
     * because line points are blended as fractions of each grid.
     */
    public PathShape(String spec, String target, int cols, int rows, int targetColumnCount,
                     int targetRowCount) {

        this.type = ShapeType.NONE;
        this.spec = spec;
        this.cols = cols;
        this.rows = rows;
        this.targetCols = targetColumnCount;
        this.targetRows = targetRowCount;
        this.targetSpec = target;
        parseSpec();
        parseTarget();
    }

    private float scaleY = 1f;

    /**
     * Field initializers run before the constructor body, so this default is overwritten by the
     * constructor argument even though it is declared after the constructors.
     */
    private String spec = "";

    /**
     * Reads the two-letter prefix to set the type, then removes it and the braces and splits on
     * commas; for "C:{50,50,20}" the type becomes CIRCLE and values becomes [50, 50, 20]. A spec
     * with no known prefix keeps type NONE.
     */
    public void parseSpec() {
        if (spec == null || spec.equals("")) {
            return;
        }

        if (spec.startsWith("A:")) {
            type = ShapeType.ARC;
            spec = spec.replace("A:", "");
        } else if (spec.startsWith("C:")) {
            type = ShapeType.CIRCLE;
            spec = spec.replace("C:", "");
        } else if (spec.startsWith("O:")) {
            type = ShapeType.OVAL;
            spec = spec.replace("O:", "");
        } else if (spec.startsWith("R:")) {
            type = ShapeType.ROUNDRECT;
            spec = spec.replace("R:", "");
        } else if (spec.startsWith("L:")) {
            type = ShapeType.LINE;
            spec = spec.replace("L:", "");
        }

        spec = spec.replace("{", "");
        spec = spec.replace("}", "");
        tokens = spec.split(",");

        // values stays index-aligned with tokens, which buildPath relies on when it loops by
        // tokens.length.
        values = new float[tokens.length];
        for (int i = 0; i < tokens.length; ++i) {
            values[i] = Float.parseFloat(tokens[i]);
        }
    }

    /**
     * Strips the prefix and braces the same way parseSpec does but leaves type alone; morphing is
     * turned on only after every target token has parsed.
     */
    public void parseTarget() {
        if (targetSpec == null || targetSpec.equals("")) {
            return;
        }

        // the target only strips its prefix; the shape type comes from the source spec
        if (targetSpec.startsWith("A:")) {
            targetSpec = targetSpec.replace("A:", "");
        } else if (targetSpec.startsWith("C:")) {
            targetSpec = targetSpec.replace("C:", "");
        } else if (targetSpec.startsWith("O:")) {
            targetSpec = targetSpec.replace("O:", "");
        } else if (targetSpec.startsWith("R:")) {
            targetSpec = targetSpec.replace("R:", "");
        } else if (targetSpec.startsWith("L:")) {
            targetSpec = targetSpec.replace("L:", "");
        }

        targetSpec = targetSpec.replace("{", "");
        targetSpec = targetSpec.replace("}", "");
        targetTokens = targetSpec.split(",");

        targetValues = new float[targetTokens.length];
        for (int i = 0; i < targetTokens.length; ++i) {
            targetValues[i] = Float.parseFloat(targetTokens[i]);
        }
        morphing = true;
    }

    /**
     * Scale multiplies circle values, rounded-corner radii and non-grid line points; oval values
     * and grid-mapped line points ignore it.
     */
    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    enum ShapeType {NONE, ARC, CIRCLE, OVAL, ROUNDRECT, LINE}

    /**
     * Isosceles triangle with its apex at the top centre of bounds and its base along the bottom
     * edge.
     */
    public Path trianglePath(Rect bounds) {
        Path path = new Path();
        path.moveTo(bounds.exactCenterX(), bounds.top);
        path.lineTo(bounds.left, bounds.bottom);
        path.lineTo(bounds.right, bounds.bottom);
        path.lineTo(bounds.exactCenterX(), bounds.top);
        path.close();
        return path;
    }

    /**
     * Builds a fresh Path on each call from the current progress and scale; a null bounds gives an
     * empty path.
     */
    public Path buildPath(Rect bounds) {
        Path path = new Path();

        if (bounds == null)
            return path;

        if (spec.equals("test"))
            return trianglePath(bounds);

        // Rectangle covering bounds, returned for missing tokens, mismatched morph lengths, too
        // few values for the type, or any exception.
        Path defaultPath = new Path();
        defaultPath.addRect(new RectF(bounds), Path.Direction.CW);
        defaultPath.close();

        if (tokens == null || tokens.length == 0)
            return defaultPath;

        int rectWidth = bounds.right - bounds.left;
        int rectHeight = bounds.bottom - bounds.top;

        // Cloning leaves values untouched, so repeated calls with a new progress blend from the
        // parsed source rather than from an earlier result.
        float[] morphedValues = values.clone();

        if (morphing) {
            // error handling for non-compliant paths
            if (values.length != targetValues.length) {
                // Blending needs a one-to-one pairing of values, so differing counts fall back to
                // the rectangle.
                return defaultPath;
            }

            for (int i = 0; i < tokens.length; ++i) {
                // Linear blend: source 10, target 20 and progress 0.25 give 10 - (-10 × 0.25) =
                // 12.5.
                morphedValues[i] =
                        values[i] - (values[i] - targetValues[i]) * progress;
            }
        }

        try {
            // Only one type branch can run; ARC and NONE add nothing, so after close the result is
            // an empty path.
            if (type == ShapeType.CIRCLE) {
                // error catching
                if (tokens.length < 3) {
                    return defaultPath;
                }

                // Values are centre x, centre y and radius; the radius follows scaleX, and no
                // bounds offset is added.
                path.addCircle(morphedValues[0] * scaleX, morphedValues[1] * scaleY,
                        morphedValues[2] * scaleX, Path.Direction.CW);
            }

            if (type == ShapeType.OVAL) {
                // error catching
                if (tokens.length < 4) {
                    return defaultPath;
                }

                RectF oval = new RectF();
                // Values are left, top, width and height, used unscaled and not offset by bounds.
                oval.left = morphedValues[0];
                oval.top = morphedValues[1];
                oval.right = oval.left + morphedValues[2];
                oval.bottom = oval.top + morphedValues[3];
                path.addOval(oval, Path.Direction.CW);
            }
            if (type == ShapeType.ROUNDRECT) {
                // error catching
                if (tokens.length < 8) {
                    return defaultPath;
                }
                // The eight values are x/y corner radius pairs clockwise from top-left, while the
                // rectangle itself fills bounds.
                path.addRoundRect(new RectF(bounds),
                        new float[]{morphedValues[0] * scaleX, morphedValues[1] * scaleY,
                                morphedValues[2] * scaleX, morphedValues[3] * scaleY,
                                morphedValues[4] * scaleX, morphedValues[5] * scaleY,
                                morphedValues[6] * scaleX, morphedValues[7] * scaleY},
                        Path.Direction.CW);
            }

            if (type == ShapeType.LINE) {
                // error catching
                if (tokens.length < 4) {
                    return defaultPath;
                }

                // Non-grid mapping scales the value, then adds 0.9 before truncation, so 10.2
                // becomes 11, and finally offsets by the bounds corner.
                int startPointX = (int) ((morphedValues[0] * scaleX) + 0.9f) + bounds.left;
                int startPointY = (int) ((morphedValues[1] * scaleY) + 0.9f) + bounds.top;

                // With a grid, coordinates are cells converted to a fraction of the bounds,
                // replacing the pixel values computed above.
                if (cols != -1 && rows != -1) {
                    if (targetCols != -1 && targetRows != -1) {
                        // Blends fractions rather than raw values so that grids of different sizes
                        // line up: source 1 of 2 cols (0.5) and target 1 of 4 (0.25) at progress
                        // 0.5 give 0.375, which on a 200-wide bounds is (int) 75.4 = 75 plus left.
                        float pathFraction = values[0] / cols;
                        float targetPathFraction = targetValues[0] / targetCols;
                        float morphedPathFraction =
                                pathFraction - (pathFraction - targetPathFraction) * progress;

                        startPointX =
                                (int) (morphedPathFraction * rectWidth + 0.4) + bounds.left;

                        pathFraction = values[1] / rows;
                        targetPathFraction = targetValues[1] / targetRows;
                        morphedPathFraction =
                                pathFraction - (pathFraction - targetPathFraction) * progress;

                        startPointY =
                                (int) (morphedPathFraction * rectHeight + 0.4) + bounds.top;

                    } else {

                        // Without a target grid, raw source values are used, so progress does not
                        // move grid-mapped points; x = 1 of 4 columns on width 200 gives 50.
                        startPointX =
                                (int) ((values[0] / cols) * rectWidth + 0.4) + bounds.left;

                        startPointY =
                                (int) ((values[1] / rows) * rectHeight + 0.4) + bounds.top;
                    }
                }

                path.moveTo(startPointX, startPointY);
                // Stepping by pairs up to length - 1 keeps i + 1 in range, and an odd trailing
                // value is ignored.
                for (int i = 2; i < morphedValues.length - 1; i += 2) {
                    int newX = (int) ((morphedValues[i] * scaleX) + 0.9f) + bounds.left;
                    int newY = (int) ((morphedValues[i + 1] * scaleY) + 0.9f) + bounds.top;

                    if (cols != -1 && rows != -1) {
                        if (targetCols != -1 && targetRows != -1) {
                            float pathFraction = values[i] / cols;
                            float targetPathFraction = targetValues[i] / targetCols;
                            float morphedPathFraction =
                                    pathFraction - (pathFraction - targetPathFraction) * progress;

                            newX = (int) (morphedPathFraction * rectWidth + 0.4) + bounds.left;

                            pathFraction = values[i + 1] / rows;
                            targetPathFraction = targetValues[i + 1] / targetRows;
                            morphedPathFraction =
                                    pathFraction - (pathFraction - targetPathFraction) * progress;

                            newY = bounds.top
                                    + (int) (morphedPathFraction * rectHeight + 0.4);

                        } else {

                            newX = (int) ((values[i] / cols) * rectWidth + 0.4)
                                    + bounds.left;

                            newY = bounds.top
                                    + (int) ((values[i + 1] / rows) * rectHeight + 0.4);
                        }
                    }

                    path.lineTo(newX, newY);
                }
            }
            // Closing joins the last line point back to the start point.
            path.close();
        } catch (Exception e) {
            // Any runtime error, such as an index past the end or an absent target array, yields
            // the rectangle.
            return defaultPath;
        }

        return path;
    }
}
