/*
 * Turns a collage layout JSON object into calls on a CollageBuilder, reading everything under its
 * "data" object in a fixed order. Border and background options come first, then public and
 * private lines, the required "rect" image layouts, stickers, three kinds of controls, and last
 * the horizontal and vertical bindings, which hold lists of names. Most optional keys fall back to
 * false, 0, -1, null or an empty string when missing or JSON null. A JSONException is printed and
 * stops the parse where it happened, and calls already made on the builder stay in effect.
 */
package com.ads.mediation;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutJsonParser {
    public static final String NAME = "name";

    /**
     * Reads a collage layout description from the JSON and feeds its parts to the builder.
     */
    public void parseCollage(JSONObject jsonObject, CollageBuilder builder) {
        try {
            // "data" is required: if it is missing, getJSONObject throws and nothing reaches the
            // builder.
            JSONObject data = jsonObject.getJSONObject("data");
            // isNull is true for a missing key as well as an explicit JSON null. Both branches
            // call applyConfig once, so a parse that gets past this point always configures the
            // builder; without extras it gets a fresh BorderOptions with only rounding set to
            // false.
            if (data.isNull("puzzle_extras")) {
                BorderOptions o = new BorderOptions();
                o.setRounded(false);
                builder.applyConfig(o);
            } else {
                JSONObject extras = data.getJSONObject("puzzle_extras");
                // Each extra is read on its own with a default, so a partial extras object still
                // produces a complete set of options.
                boolean isBlurBkgOn = extras.isNull("blur_background") ?
                        false : extras.getBoolean("blur_background");
                int borderWidth = extras.isNull("blur_image_number") ?
                        0 : extras.getInt("blur_image_number");
                boolean bOutlined = extras.isNull("circular") ?
                        false : extras.getBoolean("circular");
                boolean isFilled = extras.isNull("isImageBackground") ?
                        false : extras.getBoolean("isImageBackground");
                String bkgImage = extras.isNull("imageName") ?
                        "" : extras.getString("imageName");
                boolean bRounded = extras.isNull("shadowSelected") ?
                        false : extras.getBoolean("shadowSelected");
                boolean isBlured = extras.isNull("isMaskImage") ?
                        false : extras.getBoolean("isMaskImage");
                String blurImage = "";
                // maskImagePath is read only when isMaskImage is true; otherwise blurImage stays
                // empty and the setCaption call below is skipped.
                if (isBlured && !extras.isNull("maskImagePath")) {
                    blurImage = extras.getString("maskImagePath");
                }
                boolean bShadow = extras.isNull("isoverlap") ?
                        false : extras.getBoolean("isoverlap");
                // Defaults to 1, not 0, so a missing scaleWH gives a stroke width of 1.0f; a
                // present value is read as a double and narrowed to float.
                float strokeWidth = extras.isNull("scaleWH") ?
                        1 : (float) extras.getDouble("scaleWH");

                BorderOptions options = new BorderOptions();
                // The setters chain, so each returns the same options object. The values map as
                // blur_background to setOutlined, blur_image_number to setStrokeColor, circular to
                // setDashed, shadowSelected to setRounded and isoverlap to setShadow.
                options.setOutlined(isBlurBkgOn)
                        .setStrokeColor(borderWidth)
                        .setDashed(bOutlined)
                        .setFilled(isFilled)
                        .setBlurred(isBlured)
                        .setRounded(bRounded)
                        .setShadow(bShadow)
                        .setStrokeWidth(strokeWidth);
                // Name and caption are set only when their flags are on; otherwise these setters
                // are not called.
                if (isFilled) options.setName(bkgImage);
                if (isBlured) options.setCaption(blurImage);
                builder.applyConfig(options);
            }

            if (!data.isNull("public_lines")) {
                JSONArray lines = data.getJSONArray("public_lines");
                for (int i = 0; i < lines.length(); i++) {
                    JSONObject line = lines.getJSONObject(i);
                    String name = line.getString("name");
                    JSONArray position = line.getJSONArray("position");
                    // position fills at most four slots, and any slots it leaves empty stay 0; for
                    // example [10, 20] gives Rect(10, 20, 0, 0). Five or more entries throw
                    // ArrayIndexOutOfBoundsException, which the JSONException catch does not
                    // handle. The same holds for every position loop below.
                    int pos[] = new int[4];
                    for (int j = 0; j < position.length(); j++) {
                        pos[j] = position.getInt(j);
                    }
                    // Rect takes left, top, right, bottom in that order, so [0, 0, 100, 50] is a
                    // 100 by 50 rect at the origin.
                    Rect rect = new Rect(pos[0], pos[1], pos[2], pos[3]);
                    boolean is_y_move = line.isNull("border_from_y") ?
                            false : line.getBoolean("border_from_y");
                    // Bounds are read as ints and widened to float, and -1 stands for a missing
                    // bound; for example, an absent border_max is passed as -1.0f.
                    float min_constraint = line.isNull("border_min") ?
                            -1 : line.getInt("border_min");
                    float max_constraint = line.isNull("border_max") ?
                            -1 : line.getInt("border_max");
                    builder.addSlot(name, rect, is_y_move, min_constraint, max_constraint);
                }
            }

            if (!data.isNull("private_lines")) {
                // Private lines pass only a name and a rect to addPlaceholder; any other keys in
                // an entry are not read.
                JSONArray linesNonBase64 = data.getJSONArray("private_lines");
                for (int i = 0; i < linesNonBase64.length(); i++) {
                    JSONObject lineNonBase64 = linesNonBase64.getJSONObject(i);
                    String name = lineNonBase64.getString("name");
                    JSONArray position = lineNonBase64.getJSONArray("position");
                    int pos[] = new int[4];
                    for (int j = 0; j < position.length(); j++) {
                        pos[j] = position.getInt(j);
                    }
                    Rect rect = new Rect(pos[0], pos[1], pos[2], pos[3]);
                    builder.addPlaceholder(name, rect);
                }
            }

            // "rect" is required. If it is missing, the throw comes after the config and both line
            // lists have already reached the builder.
            JSONArray rects = data.getJSONArray("rect");
            for (int i = 0; i < rects.length(); i++) {
                JSONObject rect = rects.getJSONObject(i);
                String name = rect.getString("name");
                JSONArray position = rect.getJSONArray("position");
                int pos[] = new int[4];
                for (int j = 0; j < position.length(); j++) {
                    pos[j] = position.getInt(j);
                }
                Rect rect1 = new Rect(pos[0], pos[1], pos[2], pos[3]);
                boolean is_flip_horizontal = rect.isNull("flip_horizontal") ?
                        false : rect.getBoolean("flip_horizontal");
                boolean is_flip_vertical = rect.isNull("flip_vertical") ?
                        false : rect.getBoolean("flip_vertical");
                // A missing image index is passed to setZOrder as -1.
                int index = rect.isNull("image") ?
                        -1 : rect.getInt("image");
                boolean is_circular = rect.isNull("circular") ? false : rect.getBoolean("circular");
                String circularGravity = null;
                // The gravity is read when the circular key is present and not null, whatever its
                // value, so circular: false with a circularGravity still passes that gravity on.
                if (!rect.isNull("circular") && !rect.isNull("circularGravity")) {
                    circularGravity = rect.getString("circularGravity");
                }
                boolean isMaskLayout = rect.isNull("isMaskLayout") ?
                        false : rect.getBoolean("isMaskLayout");
                boolean isPathMask = rect.isNull("PathMaskFlag") ?
                        false : rect.getBoolean("PathMaskFlag");
                String maskType = rect.isNull("PathMaskType") ?
                        null : rect.getString("PathMaskType");
                String maskPath = rect.isNull("PathMaskData") ?
                        null : rect.getString("PathMaskData");

                // Each rect entry gets its own fresh LayoutOptions, so no settings carry over from
                // one entry to the next.
                LayoutOptions options = new LayoutOptions();
                // The mask title is set only when the flag is true and maskImagePath is present.
                if (isMaskLayout && !rect.isNull("maskImagePath")) {
                    options.setSelected(isMaskLayout)
                            .setTitle(rect.getString("maskImagePath"));
                }
                // With the path mask flag on, PathMaskType and PathMaskData go to setDescription
                // and setName, and either can be null if its key is absent.
                if (isPathMask) {
                    options.setFlipped(isPathMask)
                            .setDescription(maskType)
                            .setName(maskPath);
                }

                String lineName = rect.isNull("line_order") ?
                        null : rect.getString("line_order");
                // The JSONArray itself is handed to setBezierPoints; this method does not read its
                // items.
                if (!rect.isNull("change_line")) {
                    JSONArray ballPoints = rect.getJSONArray("change_line");
                    options.setBezierPoints(ballPoints);
                }

                if (!rect.isNull("positionType")) {
                    String vi = rect.getString("positionType");
                    options.setFooter(vi);
                }

                // setImageUrl is called only when line_order is present.
                if (lineName != null) options.setImageUrl(lineName);
                if (!rect.isNull("padding_orientation")) {
                    JSONArray array = rect.getJSONArray("padding_orientation");
                    options.setVertexPoints(array);
                }
                // These setters run for every rect, so the defaults (false, false, -1, false,
                // null) are applied when the keys are missing.
                options.setEditable(is_flip_horizontal)
                        .setLocked(is_flip_vertical)
                        .setZOrder(index)
                        .setVisible(is_circular)
                        .setPathData(circularGravity);
                // The builder gets one addImageLayout call per array entry, in array order.
                builder.addImageLayout(name, rect1, options);
            }

            // Once stickers is present, each entry must have a name, a position and a
            // sticker_path, or the parse stops here.
            if (!data.isNull("stickers")) {
                JSONArray stickers = data.getJSONArray("stickers");
                for (int i = 0; i < stickers.length(); i++) {
                    JSONObject sticker = stickers.getJSONObject(i);
                    String name = sticker.getString("name");
                    JSONArray position = sticker.getJSONArray("position");
                    int pos[] = new int[4];
                    for (int j = 0; j < position.length(); j++) {
                        pos[j] = position.getInt(j);
                    }
                    Rect rect1 = new Rect(pos[0], pos[1], pos[2], pos[3]);
                    String stickerPath = sticker.getString("sticker_path");
                    builder.addStickerLayout(name, rect1, stickerPath);
                }
            }

            // Horizontal controls go to addLabelLayout, vertical controls to addFrameLayout and
            // tilt controls to addLinkedImageLayout; each control passes only a name and a rect.
            if (!data.isNull("horizontal_control")) {
                JSONArray controls = data.getJSONArray("horizontal_control");
                for (int i = 0; i < controls.length(); i++) {
                    JSONObject control = controls.getJSONObject(i);
                    String name = control.getString("name");
                    JSONArray position = control.getJSONArray("position");
                    int pos[] = new int[4];
                    for (int j = 0; j < position.length(); j++) {
                        pos[j] = position.getInt(j);
                    }
                    Rect rect = new Rect(pos[0], pos[1], pos[2], pos[3]);
                    builder.addLabelLayout(name, rect);
                }
            }

            if (!data.isNull("vertical_control")) {
                JSONArray vcontrols = data.getJSONArray("vertical_control");
                for (int i = 0; i < vcontrols.length(); i++) {
                    JSONObject vcontrol = vcontrols.getJSONObject(i);
                    String name = vcontrol.getString("name");
                    JSONArray position = vcontrol.getJSONArray("position");
                    int pos[] = new int[4];
                    for (int j = 0; j < position.length(); j++) {
                        pos[j] = position.getInt(j);
                    }
                    Rect rect = new Rect(pos[0], pos[1], pos[2], pos[3]);
                    builder.addFrameLayout(name, rect);
                }
            }

            if (!data.isNull("tilt_control")) {
                JSONArray tcontrols = data.getJSONArray("tilt_control");
                for (int i = 0; i < tcontrols.length(); i++) {
                    JSONObject tcontrol = tcontrols.getJSONObject(i);
                    String name = tcontrol.getString("name");
                    JSONArray position = tcontrol.getJSONArray("position");
                    int pos[] = new int[4];
                    for (int j = 0; j < position.length(); j++) {
                        pos[j] = position.getInt(j);
                    }
                    Rect rect = new Rect(pos[0], pos[1], pos[2], pos[3]);
                    // line_name is required for every tilt control.
                    builder.addLinkedImageLayout(name, rect, tcontrol.getString("line_name"));
                }
            }

            // Each horizontal binding needs both top_rect and bottom_rect; an empty array gives an
            // empty list.
            if (!data.isNull("horizontal_binding")) {
                JSONArray hbindings = data.getJSONArray("horizontal_binding");
                for (int i = 0; i < hbindings.length(); i++) {
                    JSONObject hbinding = hbindings.getJSONObject(i);
                    String name = hbinding.getString("name");
                    List<String> top = new ArrayList<>();
                    JSONArray abindings = hbinding.getJSONArray("top_rect");
                    for (int j = 0; j < abindings.length(); j++) {
                        top.add(abindings.getString(j));
                    }
                    List<String> bottom = new ArrayList<>();
                    JSONArray bbindings = hbinding.getJSONArray("bottom_rect");
                    for (int j = 0; j < bbindings.length(); j++) {
                        bottom.add(bbindings.getString(j));
                    }
                    builder.linkFlippedNeighbors(name, top, bottom);
                }
            }

            // Left and right name lists go to linkNeighbors, while the horizontal bindings above
            // go to linkFlippedNeighbors.
            if (!data.isNull("vertical_binding")) {
                JSONArray vbindings = data.getJSONArray("vertical_binding");
                for (int i = 0; i < vbindings.length(); i++) {
                    JSONObject vbinding = vbindings.getJSONObject(i);
                    String name = vbinding.getString("name");
                    List<String> left = new ArrayList<>();
                    JSONArray abindings = vbinding.getJSONArray("left_rect");
                    for (int j = 0; j < abindings.length(); j++) {
                        left.add(abindings.getString(j));
                    }
                    List<String> right = new ArrayList<>();
                    JSONArray bbindings = vbinding.getJSONArray("right_rect");
                    for (int j = 0; j < bbindings.length(); j++) {
                        right.add(bbindings.getString(j));
                    }
                    builder.linkNeighbors(name, left, right);
                }
            }

        } catch (JSONException e) {
            // The exception is printed and not rethrown, so the caller cannot tell a partial parse
            // from a complete one.
            e.printStackTrace();
        }
    }
}
