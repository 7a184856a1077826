/*
 * Turns a finger-down on a TextFixedView into a caret offset and passes it to setSelection. The
 * offset uses the same units as CursorDrawer's setCursorIndex: characters plus one per line break.
 * A touch inside the full-width band of an empty line selects that line's start. Otherwise the
 * drawn character whose reference point is nearest the touch is found, and the caret goes before
 * or after it depending on which side of its center the touch lies. Every path returns true,
 * errors included, so the event is always consumed.
 */
package com.ads.mediation;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.edit.TextFixedView;

import java.util.ArrayList;
import java.util.List;

public class TouchHandler {

    private TextFixedView textView;

    public TouchHandler(TextFixedView textView) {
        this.textView = textView;
    }

    public boolean handleTouch(MotionEvent event) {

        // Every action comes through here, but only ACTION_DOWN changes the selection.
        return onTouchDown(event);
    }

    private boolean onTouchDown(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            try {
                Rect[] emptyRects = buildEmptyLineRects();

                String[] lines = textView.getTextLines();
                List<Integer> emptyLineIndices = new ArrayList<Integer>();

                int indxFinal = 0;

                // Records each empty line's flat offset: the lengths of earlier lines plus one per
                // earlier line. Example: lines "ab", "", "c" give 2 + 1 = 3 for the empty line.
                // Entries follow line order, as in buildEmptyLineRects, so index i pairs a band
                // with its offset.
                for (int j = 0; j < lines.length; j++) {

                    if (lines[j].length() == 0) {

                        emptyLineIndices.add(j + indxFinal);
                    }

                    indxFinal = indxFinal + lines[j].length();

                }

                if (emptyRects != null) {
                    for (int i = 0; i < emptyRects.length; i++) {

                        // An empty Rect from the error path of buildEmptyLineRects contains no
                        // point, so it never matches.
                        if (emptyRects[i].contains((int) event.getX(), (int) event.getY())) {

                            return selectIndex((Integer) emptyLineIndices.get(i));

                        }
                    }
                }

                RectF ur = textView.getProperRect();
                Rect[] bTextR = textView.getBoundsTextRects();

                Rect[] posTextR = textView.getDrawTextRects();

                if (posTextR == null)
                    return true;

                double x = event.getX();
                double y = event.getY();

                double[] shortestLen;
                double trueX;
                double trueY;
                double lenX;
                double lenY;
                double len;

                // Squared distance from the touch point to each drawn character
                shortestLen = new double[posTextR.length];
                for (int i = 0; i < posTextR.length; i++) {

                    // Each character's reference point is its horizontal center and the top of its
                    // draw rect, with the bounds rect's left and top removed and the content rect
                    // origin added. Distances stay squared since only their order matters.
                    trueX = ur.left + posTextR[i].left - bTextR[i].left + (posTextR[i].width() / 2);
                    trueY = ur.top + posTextR[i].top - bTextR[i].top;

                    lenX = x - trueX;
                    lenX = lenX * lenX;

                    lenY = y - trueY;
                    lenY = lenY * lenY;

                    len = lenX + lenY;

                    shortestLen[i] = len;

                }

                // Starting at the squared view diagonal means a character is picked only if nearer
                // than that; otherwise posIndex stays 0.
                double min = Math.pow(textView.getWidth(), 2) + Math.pow(textView.getHeight(), 2);
                int posIndex = 0;
                int index = 0;

                for (double d : shortestLen) {

                    if (d < min) {

                        min = d;
                        posIndex = index;

                    }
                    index++;
                }

                if (posIndex < posTextR.length && posIndex < bTextR.length) {

                    int lineCount = 0;

                    int k = 0;

                    for (int t1 = 0; t1 < lines.length; t1++) {

                        k += lines[t1].length();

                        if (posIndex < k) {
                            lineCount = t1;
                            break;
                        }
                    }

                    // The touch selects before or after the nearest character depending on which
                    // side of its center it falls.
                    if (event.getX() < (int) ur.left + posTextR[posIndex].left - bTextR[posIndex].left
                            + (posTextR[posIndex].width() / 2)) {

                        return selectIndex(posIndex + lineCount);

                    } else {

                        return selectIndex(posIndex + lineCount + 1);

                    }

                }

            } catch (Exception ex) {
                // Any exception ends the lookup without changing the selection; the event is still
                // reported as handled.
                ex.printStackTrace();
            }

        }

        return true;
    }

    private boolean selectIndex(int newIndex) {

        textView.setSelection(newIndex);

        return true;
    }

    /**
     * One band per empty line, in line order, spanning the full view width. The top uses the
     * view's line space offset and the height the drawer's line spacing, each added to the font
     * spacing.
     */
    private Rect[] buildEmptyLineRects() {
        List<Rect> result = new ArrayList<Rect>();
        try {
            String[] lines = textView.getTextLines();

            for (int i = 0; i < lines.length; i++) {

                if (lines[i].length() == 0) {

                    Rect temp = new Rect();

                    int top = (int) (textView.getTextPaint().getFontSpacing() + textView.getLineSpaceOffset()) * i;

                    temp.set(
                            0,
                            top,
                            0 + textView.getWidth(),
                            (int) textView.getTextPaint().getFontSpacing() + textView.getTextDrawer().getLineSpacing()
                                    + top);
                    result.add(temp);
                }
            }

            // Shifted down by the content rect top to match touch coordinates; horizontally the
            // bands start at 0.
            int yOffset = (int) textView.getProperRect().top;
            for (Rect r : result) {
                r.top += yOffset;
                r.bottom += yOffset;
            }
        } catch (Exception ex) {
            // On failure an empty Rect is appended, which contains no point.
            result.add(new Rect());
            ex.printStackTrace();
        }
        Rect[] ret = new Rect[result.size()];
        ret = result.toArray(ret);
        return ret;
    }
}
