/*
 * Positions and draws a two-pixel text cursor over a TextFixedView and makes it blink.
 * setCursorIndex turns a flat caret offset into a rectangle, then invalidates the view. It builds
 * the rectangle from the view's text lines, drawn character rectangles, content origin and font
 * metrics. draw paints that rectangle only when the visible, enabled and blink flags all allow it.
 * startBlink runs a java.util.Timer that flips the blink phase on its own thread and posts redraws
 * to the view's handler; stopBlink cancels it, and centerCursor places the rectangle in the middle
 * of a given area instead.
 */
package com.ads.mediation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.edit.TextFixedView;

import java.util.Timer;
import java.util.TimerTask;

public class CursorDrawer {

    /**
     * Given in dp and converted to pixels in the constructor; only centerCursor uses it, as the
     * height for a cursor rectangle that is still empty.
     */
    private int cursorHeight = 50;
    private int cursorColor;
    private boolean visible = true;
    private Rect cursorRect;
    private long blinkPeriod = 700;
    private Timer blinkTimer;
    private boolean running;
    /**
     * Blink phase, flipped on the timer thread and read by draw on the UI thread.
     */
    private boolean blinkOn = true;
    private boolean cursorEnabled = true;
    private float widthRatio;

    private Paint cursorPaint;
    private TextFixedView textView;

    public CursorDrawer(TextFixedView textView) {
        this.textView = textView;
        widthRatio = 0.1f;
        cursorRect = new Rect();
        cursorColor = Color.WHITE;
        cursorPaint = new Paint();
        cursorPaint.setColor(cursorColor);
        blinkTimer = new Timer();

        // Converted here because the view's Context is needed for the screen density.
        cursorHeight = DisplayUtil2.dpToPx(textView.getContext(), cursorHeight);
    }

    public void draw(Canvas canvas) {
        // All three flags must hold; blinkOn is the phase the timer toggles, so the cursor
        // vanishes on every other tick.
        if (visible && cursorEnabled && blinkOn)
            canvas.drawRect(cursorRect, cursorPaint);
    }

    public void setCursorIndex(int textCursorPosition) {

        String[] lines = textView.getTextLines();

        int[] lineCharCounts = new int[lines.length];

        // Each line counts its characters plus one for its line break, so an empty line counts 1;
        // these are the units textCursorPosition is given in.
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].length() == 0)
                lineCharCounts[i] = 1;
            else
                lineCharCounts[i] = lines[i].length() + 1;
        }

        int lineNum = 0;
        int count = 0;
        int lineIndex = 0;

        // Finds the line holding the offset: afterwards count is the offset where that line starts
        // and lineIndex the column within it. Example: lines "ab" and "cd" give counts 3 and 3;
        // position 4 fails 4 < 3, passes 4 < 6, so lineNum 1, count 3, lineIndex 1.
        for (lineNum = 0; lineNum < lineCharCounts.length; lineNum++) {

            count += lineCharCounts[lineNum];

            if (textCursorPosition < count) {
                count -= lineCharCounts[lineNum];
                lineIndex = (textCursorPosition - count);

                break;
            }
        }

        // A position past the last line falls back to the first line
        if (lineNum >= lineCharCounts.length)
            lineNum = 0;

        int xOffset = (int) textView.getProperRect().left;
        int yOffset = (int) textView.getProperRect().top;

        // Draw rectangles are relative to the content rect, so each is shifted by its left and top
        // into view coordinates.
        Rect[] temp = textView.getDrawTextRects();
        Rect[] drawTextPosRects = new Rect[temp.length];
        for (int i = 0; i < drawTextPosRects.length; i++) {
            drawTextPosRects[i] = new Rect(temp[i].left + xOffset, temp[i].top + yOffset, temp[i].right + xOffset,
                    temp[i].bottom + yOffset);
        }

        int nReturnCount = 0;
        for (int i = 0; i < lineNum; i++) {
            if (lines[lineNum].length() == 0)
                nReturnCount++;
        }

        // Turns the flat offset, which counts a break per line, into an index into the character
        // rectangles, which hold no breaks. In the example above 3 - 0 - 1 = 2, the rectangle of
        // 'c'. As written, nReturnCount is lineNum when the cursor's own line is empty and 0
        // otherwise.
        int lineOffset = count - nReturnCount - lineNum;

        Paint p = textView.getTextPaint();

        int fontHeight = 0;

        if (p != null)
            fontHeight = (int) p.getFontSpacing();

        // An out-of-range line or offset leaves cursorRect as it was; the view is still
        // invalidated at the end.
        if (lineNum < lines.length && lineOffset < drawTextPosRects.length) {

            // An empty line has no character rectangle, so x comes from the alignment: the content
            // left edge, plus the content width for RIGHT or half of it for CENTER.
            if (lines[lineNum].length() == 0) {

                switch (textView.getTextAlign()) {

                    case RIGHT:
                        xOffset += textView.getContentRects().width();
                        break;

                    case CENTER:
                        xOffset += textView.getContentRects().width() / 2;
                        break;
                    default:
                        break;
                }

                // Each line is one font spacing plus the drawer's line spacing tall; the sum is
                // truncated to int before it is multiplied by lineNum.
                yOffset +=
                        (int)
                                (textView.getTextPaint().getFontSpacing() + textView.getTextDrawer().getLineSpacing())
                                        * lineNum;
                cursorRect.set(xOffset, yOffset, xOffset + 2, yOffset + fontHeight);
            } else {

                yOffset += (int)
                        (textView.getTextPaint().getFontSpacing() + textView.getTextDrawer().getLineSpacing())
                                * lineNum;
                // At column 0 the cursor sits on the left edge of the line's first character;
                // otherwise on the right edge of the character before it, so in the example it
                // goes right of 'c'.
                if (lineIndex == 0) {

                    cursorRect.set(
                            drawTextPosRects[lineOffset].left, yOffset,
                            drawTextPosRects[lineOffset].left + 2, yOffset + fontHeight);
                    textView.invalidate();
                } else {
                    cursorRect.set(drawTextPosRects[lineOffset + lineIndex - 1].right, yOffset, drawTextPosRects[lineOffset
                            + lineIndex - 1].right + 2, yOffset + fontHeight);
                }
            }
        }
        textView.invalidate();
    }

    public void startBlink() {
        // The running flag keeps a second call from scheduling another task on the same timer, and
        // a hidden cursor does not start blinking.
        if (!visible || running)
            return;
        // TimerTask runs on the timer's own thread, so invalidate is posted to the view's Handler
        // rather than called here. The first toggle comes after one period, then every blinkPeriod
        // ms; while cursorEnabled is false the phase keeps flipping but no redraw is requested.
        blinkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                blinkOn = !blinkOn;
                if (cursorEnabled) {

                    textView.getHandler().post(new Runnable() {
                        @Override
                        public void run() {

                            textView.invalidate();
                        }
                    });
                }
            }
        }, blinkPeriod, blinkPeriod);
        running = true;
    }

    public void centerCursor(int width, int height) {
        int left = width / 2;
        // The left edge goes at the horizontal middle; top uses the current rectangle height, so
        // for an empty rectangle top is height / 2. Example: a 400 x 300 area and an empty rect
        // give left 200, top 150, right 202, bottom 150 + cursorHeight.
        int top = (height - cursorRect.height()) / 2;

        int right = left + (cursorRect.width() == 0 ? 2 : cursorRect.width());
        int bottom = top + (cursorRect.height() == 0 ? cursorHeight : cursorRect.height());
        cursorRect.set(left, top, right, bottom);
    }

    public void stopBlink() {
        if (!running)
            return;
        // A java.util.Timer cannot schedule again once cancelled, and blinkTimer is only created
        // in the constructor, so blinking cannot be restarted on this instance.
        blinkTimer.cancel();
        running = false;
    }

    public boolean isCursorEnabled() {
        return cursorEnabled;
    }

    public void setCursorEnabled(boolean cursorEnabled) {
        // Redraws at once so the cursor appears or disappears without waiting for a blink tick.
        this.cursorEnabled = cursorEnabled;
        textView.invalidate();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        // Does not invalidate; it takes effect at the next redraw and for later startBlink calls.
        this.visible = visible;
    }

}
