package grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.ads.mediation.ControlInfo;
import com.ads.mediation.LineHandler;
import com.ads.mediation.PathClipRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A polygon cell cut out by control lines. Edge j lies on line j of the line list, so vertex j is
 * where line j meets line j + 1 (the last line meets the first). The lines are shared with other
 * cells (slots) or copied for this cell (placeholders) and stay in the coordinates they were built
 * in; scaleWidth and scaleHeight collect the view's rescaling here instead, as HintControlLayout
 * does. Padding moves every edge inwards by the cell padding times the edge's factor from
 * padding_orientation ("lineName-factor", factor 1 when absent). The cell's rect follows the
 * bounds of its polygon, and getPath gives the padded polygon relative to the inner rect.
 */
public class LinePathImageLayout extends ImageLayout {

    private List<ControlInfo> lineList = new ArrayList<>();
    private List<LineHandler> handlers = new ArrayList<>();
    private Map<String, String> paddingOrientation = new HashMap<>();
    private final List<PointF> oriVertexPointList = new ArrayList<>();
    private final List<PointF> vertexPointList = new ArrayList<>();
    private final List<PointF> bezierPointList = new ArrayList<>();
    /** Kept as one object so renderers that hold it see every rebuild. */
    private final Path path = new Path();
    private float layoutRound;
    private float scaleX = 1f;
    private float scaleY = 1f;

    public LinePathImageLayout(Context context) {
        super(context);
        setLayoutDraw(new PathClipRenderer(this, path));
    }

    public void setLineList(List<ControlInfo> lines) {
        lineList = new ArrayList<>(lines);
    }

    public List<ControlInfo> getLineList() {
        return lineList;
    }

    public void setHandlers(List<LineHandler> handlers) {
        this.handlers = handlers != null ? handlers : new ArrayList<LineHandler>();
    }

    public void setPaddingOrientation(Map<String, String> map) {
        paddingOrientation = map != null ? map : new HashMap<String, String>();
    }

    /**
     * Recomputes the polygon from the current lines: handlers first add or drop their extra
     * lines, then the corners and the padded corners are found.
     */
    public void initListeners() {
        for (LineHandler handler : handlers) {
            handler.apply(lineList);
        }
        computeVertices();
    }

    /** Moves the cell to the bounds of its polygon and rebuilds its path. */
    public void updateLayoutParams() {
        if (oriVertexPointList.size() >= 3) {
            RectF bounds = boundsOf(oriVertexPointList);
            if (bounds.width() > 0 && bounds.height() > 0) {
                super.setLocationRect(bounds);
            }
        }
        computeVertices();
        buildPath();
        invalidate();
    }

    @Override
    public void setLocationRect(RectF rect) {
        super.setLocationRect(rect);
        initListeners();
        buildPath();
    }

    @Override
    public void setPaddingLayout(float padding) {
        super.setPaddingLayout(padding);
        computeVertices();
        buildPath();
        invalidate();
    }

    public void scaleWidth(float scale) {
        scaleX *= scale;
        computeVertices();
        buildPath();
    }

    public void scaleHeight(float scale) {
        scaleY *= scale;
        computeVertices();
        buildPath();
    }

    public void setLayoutRound(float round) {
        layoutRound = round;
        buildPath();
        invalidate();
    }

    public float getLayoutRound() {
        return layoutRound;
    }

    /** Unpadded corners in collage coordinates. */
    public List<PointF> getOriVertexPointList() {
        return oriVertexPointList;
    }

    /** Padded corners in collage coordinates. */
    public List<PointF> getVertexPointList() {
        return vertexPointList;
    }

    /**
     * With rounding on, three points per corner in collage coordinates: where the curve leaves the
     * previous edge, the corner itself as control point, and where it joins the next edge.
     */
    public List<PointF> getBezierPointList() {
        return bezierPointList;
    }

    /** The padded (and rounded) polygon relative to the cell's inner rect. */
    public Path getPath() {
        return path;
    }

    private ControlInfo scaled(ControlInfo line) {
        return new ControlInfo(line.getName(),
                line.getStartPoint().x * scaleX, line.getStartPoint().y * scaleY,
                line.getEndPoint().x * scaleX, line.getEndPoint().y * scaleY);
    }

    private float paddingFactor(ControlInfo line) {
        String value = line.getName() == null ? null : paddingOrientation.get(line.getName());
        if (value == null) {
            return 1f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 1f;
        }
    }

    private void computeVertices() {
        oriVertexPointList.clear();
        vertexPointList.clear();
        int n = lineList.size();
        if (n < 3) {
            return;
        }
        List<ControlInfo> lines = new ArrayList<>(n);
        for (ControlInfo line : lineList) {
            lines.add(scaled(line));
        }
        if (!corners(lines, oriVertexPointList)) {
            oriVertexPointList.clear();
            return;
        }
        float cx = 0, cy = 0;
        for (PointF p : oriVertexPointList) {
            cx += p.x;
            cy += p.y;
        }
        cx /= n;
        cy /= n;
        float padding = getPaddingLayout();
        List<ControlInfo> inset = new ArrayList<>(n);
        for (int j = 0; j < n; j++) {
            ControlInfo line = lines.get(j);
            float d = padding * paddingFactor(lineList.get(j));
            PointF s = line.getStartPoint();
            PointF e = line.getEndPoint();
            float dx = e.x - s.x;
            float dy = e.y - s.y;
            float len = (float) Math.hypot(dx, dy);
            if (len == 0 || d == 0) {
                inset.add(line);
                continue;
            }
            float nx = -dy / len;
            float ny = dx / len;
            // point the normal at the centre of the polygon
            if ((cx - s.x) * nx + (cy - s.y) * ny < 0) {
                nx = -nx;
                ny = -ny;
            }
            ControlInfo moved = new ControlInfo(line.getName(), s.x, s.y, e.x, e.y);
            moved.offset(nx * d, ny * d);
            inset.add(moved);
        }
        if (!corners(inset, vertexPointList)) {
            vertexPointList.clear();
            for (PointF p : oriVertexPointList) {
                vertexPointList.add(new PointF(p.x, p.y));
            }
        }
    }

    private static boolean corners(List<ControlInfo> lines, List<PointF> out) {
        int n = lines.size();
        for (int j = 0; j < n; j++) {
            PointF p = lines.get(j).intersect(lines.get((j + 1) % n));
            if (p == null) {
                return false;
            }
            out.add(p);
        }
        return true;
    }

    private static RectF boundsOf(List<PointF> points) {
        RectF r = new RectF(points.get(0).x, points.get(0).y, points.get(0).x, points.get(0).y);
        for (PointF p : points) {
            r.union(p.x, p.y);
        }
        return r;
    }

    private void buildPath() {
        path.reset();
        bezierPointList.clear();
        int n = vertexPointList.size();
        if (n < 3 || innerRect == null) {
            return;
        }
        float ox = innerRect.left;
        float oy = innerRect.top;
        if (layoutRound != 0) {
            RectF bounds = boundsOf(vertexPointList);
            float radius = Math.min(bounds.width(), bounds.height()) * layoutRound;
            for (int j = 0; j < n; j++) {
                PointF v = vertexPointList.get(j);
                PointF prev = vertexPointList.get((j + n - 1) % n);
                PointF next = vertexPointList.get((j + 1) % n);
                bezierPointList.add(toward(v, prev, radius));
                bezierPointList.add(new PointF(v.x, v.y));
                bezierPointList.add(toward(v, next, radius));
            }
            for (int i = 0; i < bezierPointList.size(); i += 3) {
                PointF a = bezierPointList.get(i);
                PointF c = bezierPointList.get(i + 1);
                PointF b = bezierPointList.get(i + 2);
                if (i == 0) {
                    path.moveTo(a.x - ox, a.y - oy);
                } else {
                    path.lineTo(a.x - ox, a.y - oy);
                }
                path.quadTo(c.x - ox, c.y - oy, b.x - ox, b.y - oy);
            }
        } else {
            for (int j = 0; j < n; j++) {
                PointF v = vertexPointList.get(j);
                if (j == 0) {
                    path.moveTo(v.x - ox, v.y - oy);
                } else {
                    path.lineTo(v.x - ox, v.y - oy);
                }
            }
        }
        path.close();
    }

    /** The point at the given distance from `from` toward `to`, at most halfway. */
    private static PointF toward(PointF from, PointF to, float distance) {
        float len = (float) Math.hypot(to.x - from.x, to.y - from.y);
        if (len == 0) {
            return new PointF(from.x, from.y);
        }
        float t = Math.min(distance / len, 0.5f);
        return new PointF(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t);
    }

    /** Hits only inside the padded polygon (collage coordinates). */
    @Override
    public boolean containsPoint(float x, float y) {
        int n = vertexPointList.size();
        if (n < 3) {
            return super.containsPoint(x, y);
        }
        boolean inside = false;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            PointF a = vertexPointList.get(i);
            PointF b = vertexPointList.get(j);
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }
}
