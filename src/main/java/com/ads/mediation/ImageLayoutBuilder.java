/*
 * Builds a CollageModel from layout callbacks, scaling each incoming rectangle with DisplayScaler
 * against screenDensity. addImageLayout turns each description into an ImageLayout attached to the
 * model. Plain descriptions become an ImageLayout. Flipped ones become special-shape or shape
 * layouts, whose mask outlines come from SVG assets listed in a JSON array, or line-path layouts,
 * which reuse rectangles registered earlier by addSlot and addPlaceholder under matching names.
 * applyConfig creates the DisplayScaler instance that the other methods fetch, so it runs before
 * them unless that instance already exists.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.LinePathImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ShapePathImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.SpecialShapePathImageLayout;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ImageLayoutBuilder implements CollageBuilder {
    /**
     * The model being assembled. The constructor creates it hidden and disabled, and
     * getLayoutPuzzle returns it.
     */
    private CollageModel layoutPuzzle;
    private Context context;
    /**
     * Scaled rectangles from addSlot, created on first use. A line-path layout finds them with
     * indexOf, using a ControlInfo that carries only the name and zero edges.
     */
    private List<ControlInfo> rectItems;
    /**
     * Scaled rectangles from addPlaceholder. They are consulted only for names missing from
     * rectItems, and a match is cloned rather than shared.
     */
    private List<ControlInfo> cachedRects;
    /**
     * Density value passed to DisplayScaler.scaleBy for every incoming coordinate.
     */
    private int screenDensity;

    public ImageLayoutBuilder(Context context, int screenDensity) {
        this.layoutPuzzle = new CollageModel();
        this.context = context;
        layoutPuzzle.setVisible(false);
        layoutPuzzle.setEnabled(false);
        this.screenDensity = screenDensity;
    }

    @Override
    public void applyConfig(BorderOptions mBorderOptions) {
        layoutPuzzle.setBackground(mBorderOptions);
        DisplayScaler.createInstance(context);
    }

    @Override
    public void addImageLayout(String layoutName, Rect mRect, LayoutOptions extras) {
        DisplayScaler scaler = DisplayScaler.getInstance();
        // The caller's Rect is changed in place, so passing the same Rect twice scales it twice.
        mRect.left = (int) scaler.scaleBy(mRect.left, screenDensity);
        mRect.right = (int) scaler.scaleBy(mRect.right, screenDensity);
        mRect.top = (int) scaler.scaleBy(mRect.top, screenDensity);
        mRect.bottom = (int) scaler.scaleBy(mRect.bottom, screenDensity);
        ImageLayout layout;
        // isFlipped selects a path-based layout. Otherwise a plain ImageLayout is used and the
        // description, name JSON and image URL are not read.
        if (extras.isFlipped()) {
            if ("special_shape".equals(extras.getDescription())) {
                layout = new SpecialShapePathImageLayout(context, 0);
                addSpecialShapePaths(extras, (SpecialShapePathImageLayout) layout, mRect);
                layout.setName(layoutName);
            } else if ("shape".equals(extras.getDescription())) {
                layout = new ShapePathImageLayout(context, 0);
                addShapePaths(extras, (ShapePathImageLayout) layout, mRect);
                layout.setName(layoutName);
            } else {
                layout = new LinePathImageLayout(context);
                layout.setName(layoutName);
                // getImageUrl holds comma-separated line names; for example, "a,b" looks up "a"
                // and then "b". rectItems must already exist, meaning addSlot was called at least
                // once, because indexOf is called on it directly. Names found in neither list are
                // dropped.
                String[] rectStr = extras.getImageUrl().split(",");
                List<ControlInfo> rList = new ArrayList<>();
                for (String aRectStr : rectStr) {
                    ControlInfo r = new ControlInfo(aRectStr, 0, 0, 0, 0);
                    int index = rectItems.indexOf(r);
                    if (index != -1) {
                        rList.add(rectItems.get(index));
                    } else {
                        // A null cachedRects, meaning no placeholder was added, counts as not
                        // found.
                        index = cachedRects == null ? -1 : cachedRects.indexOf(r);
                        if (index != -1) {
                            try {
                                rList.add(cachedRects.get(index).clone());
                            } catch (CloneNotSupportedException e) {
                                // A failed clone leaves that line out, and the layout is built
                                // from the rest.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                ((LinePathImageLayout) layout).setLineList(rList);
                ((LinePathImageLayout) layout).setPaddingOrientation(parsePaddingOrientation(extras));
            }
        } else {
            layout = new ImageLayout(context);
        }
        // If both flags hold, setLayoutDraw is called twice, with the SvgClipRenderer last.
        if (extras.isVisible()) {
            layout.setLayoutDraw(new ImageLayoutRenderer(layout));
        }
        if (extras.isSelected()) {
            layout.setLayoutDraw(new SvgClipRenderer(layout, extras.getTitle()));
        }
        // The location uses the already scaled rectangle. The name is set again here so that plain
        // layouts get it too.
        layout.setLocationRect(new RectF(mRect));
        layout.setName(layoutName);
        layout.setLayoutPuzzle(layoutPuzzle);
        layout.setImageExtras(extras);
        layoutPuzzle.addImageLayout(layout);
    }

    @Override
    public void addLabelLayout(String s, Rect rect) {

    }

    @Override
    public void addLinkedImageLayout(String s, Rect rect, String s1) {

    }

    @Override
    public void linkNeighbors(String s, List<String> list, List<String> list1) {
    }

    @Override
    public void addFrameLayout(String s, Rect rect) {

    }

    @Override
    public void addStickerLayout(String s, Rect rect, String s1) {

    }

    @Override
    public void linkFlippedNeighbors(String s, List<String> list, List<String> list1) {

    }

    @Override
    public void addSlot(String s, Rect rect, boolean b, float v, float v1) {
        // Like addImageLayout, this scales the Rect in place and then copies its edges into a
        // ControlInfo named s.
        if (rectItems == null) {
            rectItems = new ArrayList<>();
        }
        DisplayScaler scaler = DisplayScaler.getInstance();
        rect.left = (int) scaler.scaleBy(rect.left, screenDensity);
        rect.right = (int) scaler.scaleBy(rect.right, screenDensity);
        rect.top = (int) scaler.scaleBy(rect.top, screenDensity);
        rect.bottom = (int) scaler.scaleBy(rect.bottom, screenDensity);
        rectItems.add(new ControlInfo(s, rect.left, rect.top, rect.right, rect.bottom));
    }

    @Override
    public void addPlaceholder(String name, Rect rect) {
        // Same in-place scaling as addSlot, but stored in cachedRects, which line-path layouts use
        // only as a fallback and copy from.
        if (cachedRects == null) {
            cachedRects = new ArrayList<>();
        }
        DisplayScaler scaler = DisplayScaler.getInstance();
        rect.left = (int) scaler.scaleBy(rect.left, screenDensity);
        rect.right = (int) scaler.scaleBy(rect.right, screenDensity);
        rect.top = (int) scaler.scaleBy(rect.top, screenDensity);
        rect.bottom = (int) scaler.scaleBy(rect.bottom, screenDensity);
        cachedRects.add(new ControlInfo(name, rect.left, rect.top, rect.right, rect.bottom));
    }

    public CollageModel getLayoutPuzzle() {
        return layoutPuzzle;
    }

    private void addSpecialShapePaths(LayoutOptions extras, SpecialShapePathImageLayout layout, Rect mRect) {
        try {
            // extras.getName() holds a JSON array of mask entries, and each entry yields one
            // MaskHolder. A JSONException from a malformed entry or key reaches the outer catch
            // and stops the loop, keeping the holders added so far.
            JSONArray jsonArray = new JSONArray(extras.getName());
            JSONObject object;
            for (int i = 0; i < jsonArray.length(); i++) {
                object = jsonArray.getJSONObject(i);
                String pathString = null;
                Path path = null;
                try {
                    InputStream is;
                    // A non-empty PathMaskPathSmall is opened instead of PathMaskPath. The same
                    // test later stores the result as the secondary path rather than the primary
                    // one.
                    if (object.optString("PathMaskPathSmall").equals("")) {
                        is = context.getAssets().open(object.getString("PathMaskPath"));
                    } else {
                        is = context.getAssets().open(object.optString("PathMaskPathSmall"));
                    }
                    DocumentBuilder db;
                    db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    Document doc = db.parse(is);
                    Element rootElement = doc.getDocumentElement();
                    NodeList nodeList = rootElement.getElementsByTagName("path");
                    // Only the d attribute of the first path element is used. Any failure to open
                    // the asset, parse the SVG or find the attribute leaves pathString null.
                    pathString = nodeList.item(0).getAttributes().getNamedItem("d").getNodeValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    SvgPathParser parser = new SvgPathParser();
                    // Only ParseException is caught here, so a parse failure still produces a
                    // holder, with path left null.
                    path = parser.parse(pathString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // scale is DisplayScaler's value for 1000 divided by 1000; for example,
                // scaleX(1000) = 1500 gives 1.5.
                float defWidth = DisplayScaler.getInstance().scaleX(1000);
                MaskHolder holder = new MaskHolder();
                float scale = defWidth / 1000.0f;
                if (object.optString("PathMaskPathSmall").equals("")) {
                    holder.setPath(path, scale);
                } else {
                    holder.setSecondaryPath(path, scale);
                }
                if (!object.isNull("PathMaskGravity")) {
                    String gravity = object.getString("PathMaskGravity");
                    // Unknown names and "no_gravity" leave g at 0, the value of
                    // Gravity.NO_GRAVITY.
                    int g = 0;
                    if ("bottom".equals(gravity)) {
                        g = Gravity.BOTTOM;
                    } else if ("top".equals(gravity)) {
                        g = Gravity.TOP;
                    } else if ("right".equals(gravity)) {
                        g = Gravity.RIGHT;
                    } else if ("left".equals(gravity)) {
                        g = Gravity.LEFT;
                    } else if ("center".equals(gravity)) {
                        g = Gravity.CENTER;
                    } else if ("no_gravity".equals(gravity)) {
                    }
                    holder.setGravity(g);
                }
                if (!object.isNull("PathMaskname")) {
                    holder.setName(object.getString("PathMaskname"));
                }
                // Uses the same name-to-gravity mapping as PathMaskGravity, but sets the holder's
                // layout gravity instead.
                if (!object.isNull("PathMaskGravity2")) {
                    String gravity = object.getString("PathMaskGravity2");
                    int g = 0;
                    if ("bottom".equals(gravity)) {
                        g = Gravity.BOTTOM;
                    } else if ("top".equals(gravity)) {
                        g = Gravity.TOP;
                    } else if ("right".equals(gravity)) {
                        g = Gravity.RIGHT;
                    } else if ("left".equals(gravity)) {
                        g = Gravity.LEFT;
                    } else if ("center".equals(gravity)) {
                        g = Gravity.CENTER;
                    } else if ("no_gravity".equals(gravity)) {
                    }
                    holder.setLayoutGravity(g);
                }
                // isNull is also true for missing keys, so an absent option leaves the holder's
                // default in place.
                if (!object.isNull("PathMaskOnly")) {
                    holder.setShapeOnly(object.getBoolean("PathMaskOnly"));
                }
                if (!object.isNull("PathMaskPart")) {
                    holder.setLength(object.getInt("PathMaskPart"));
                }
                layout.addMaskHolder(holder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as addSpecialShapePaths with fewer options. It always opens
     * PathMaskPath, stores the result as the primary path, and applies only PathMaskGravity and
     * PathMaskOnly.
     */
    private void addShapePaths(LayoutOptions extras, ShapePathImageLayout layout, Rect mRect) {
        try {
            JSONArray jsonArray = new JSONArray(extras.getName());
            JSONObject object;
            for (int i = 0; i < jsonArray.length(); i++) {
                object = jsonArray.getJSONObject(i);
                String pathString = null;
                Path path = null;
                try {
                    InputStream svgIn = context.getAssets().open(object.getString("PathMaskPath"));
                    DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    Document doc = db.parse(svgIn);
                    Element rootElement = doc.getDocumentElement();
                    NodeList nodeList = rootElement.getElementsByTagName("path");
                    pathString = nodeList.item(0).getAttributes().getNamedItem("d").getNodeValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    SvgPathParser parser = new SvgPathParser();
                    path = parser.parse(pathString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                float defWidth = DisplayScaler.getInstance().scaleX(1000);
                MaskHolder holder = new MaskHolder();
                holder.setPath(path, defWidth / 1000.0f);
                if (!object.isNull("PathMaskGravity")) {
                    String gravity = object.getString("PathMaskGravity");
                    int g = 0;
                    if ("bottom".equals(gravity)) {
                        g = Gravity.BOTTOM;
                    } else if ("top".equals(gravity)) {
                        g = Gravity.TOP;
                    } else if ("right".equals(gravity)) {
                        g = Gravity.RIGHT;
                    } else if ("left".equals(gravity)) {
                        g = Gravity.LEFT;
                    } else if ("center".equals(gravity)) {
                        g = Gravity.CENTER;
                    } else if ("no_gravity".equals(gravity)) {
                    }
                    holder.setGravity(g);
                }
                if (!object.isNull("PathMaskOnly")) {
                    holder.setShapeOnly(object.getBoolean("PathMaskOnly"));
                }
                layout.addMaskHolder(holder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits each vertex-point string on "-" into a key and a value, so "a-b" maps a to b. A later
     * entry with the same key replaces an earlier one, and a null array gives an empty map.
     */
    private Map<String, String> parsePaddingOrientation(LayoutOptions options) {
        JSONArray jsonArray = options.getVertexPoints();
        Map<String, String> padding = new HashMap<>();
        if (jsonArray != null) {
            int i = 0;
            while (i < jsonArray.length()) {
                try {
                    String[] direction = jsonArray.getString(i).split("-");
                    padding.put(direction[0], direction[1]);
                    i++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return padding;
    }
}
