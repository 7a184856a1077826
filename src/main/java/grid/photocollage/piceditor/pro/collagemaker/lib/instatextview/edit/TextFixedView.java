package grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ads.mediation.CursorDrawer;
import com.ads.mediation.TextDecorations;
import com.ads.mediation.TextOverlay;
import com.ads.mediation.TouchHandler;

/**
 * The editor's text field. Typing goes into the attached TextOverlay (the "text drawer"), and the
 * view draws that overlay, centred, instead of its own text, so what is edited looks as it will
 * on the picture. The caret is a CursorDrawer placed from the overlay's char rects; a tap places
 * the selection through TouchHandler. Every style setter writes through to the overlay.
 */
public class TextFixedView extends EditText {

    /** Text size given to a new text; set by the editor's host before opening it. */
    public static float defaultTextSize = 0;
    /** Hint drawn while the text is empty. */
    public static String copyText;

    private TextOverlay textDrawer;
    private CursorDrawer cursorDrawer;
    private final TouchHandler touchHandler;
    private boolean showCaret = true;
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextFixedView(Context context) {
        this(context, null);
    }

    public TextFixedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setCursorVisible(false);
        setSingleLine(false);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        cursorDrawer = new CursorDrawer(this);
        touchHandler = new TouchHandler(this);
        hintPaint.setColor(Color.GRAY);
    }

    public TextOverlay getTextDrawer() {
        return textDrawer;
    }

    /**
     * Attaches a text (its content becomes the field's, selection at the end); null detaches it
     * and empties the field, leaving the old overlay untouched.
     */
    public void setTextDrawer(TextOverlay drawer) {
        textDrawer = null;
        setText(drawer == null ? "" : drawer.getText());
        textDrawer = drawer;
        if (drawer != null) {
            setSelection(length());
        }
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (textDrawer != null) {
            textDrawer.setText(text.toString());
            refreshCaret();
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Called from the EditText constructor, before the caret exists.
        if (cursorDrawer != null) {
            refreshCaret();
        }
    }

    public void refreshCaret() {
        if (textDrawer == null || cursorDrawer == null) {
            return;
        }
        if (textDrawer.getText().length() == 0) {
            cursorDrawer.centerCursor(getWidth(), getHeight());
            invalidate();
        } else {
            cursorDrawer.setCursorIndex(Math.max(0, getSelectionStart()));
        }
    }

    /**
     * The text's box, centred in the view; the overlay is drawn with its top left here.
     */
    public RectF getProperRect() {
        Rect bounds = getContentRects();
        float left = (getWidth() - bounds.width()) / 2f;
        float top = (getHeight() - bounds.height()) / 2f;
        return new RectF(left, top, left + bounds.width(), top + bounds.height());
    }

    public Rect getContentRects() {
        return textDrawer != null ? textDrawer.getBounds() : new Rect();
    }

    public String[] getTextLines() {
        return textDrawer != null ? textDrawer.getLines() : new String[0];
    }

    /** One rect per drawn char (line breaks have none), placed as the overlay aligns them. */
    public Rect[] getDrawTextRects() {
        return textDrawer != null ? textDrawer.getAlignedRects() : null;
    }

    /** The glyph bounds of each char, in the same order as getDrawTextRects. */
    public Rect[] getBoundsTextRects() {
        return textDrawer != null ? textDrawer.getCharRects() : null;
    }

    public Paint getTextPaint() {
        return textDrawer != null ? textDrawer.getPaint() : getPaint();
    }

    public int getLineSpaceOffset() {
        return textDrawer != null ? textDrawer.getLineSpacing() : 0;
    }

    public TextOverlay.TextAlign getTextAlign() {
        return textDrawer != null ? textDrawer.getAlign() : TextOverlay.TextAlign.LEFT;
    }

    public void setTextAlign(TextOverlay.TextAlign align) {
        if (textDrawer != null) {
            textDrawer.setAlign(align);
            refreshCaret();
            invalidate();
        }
    }

    public void setTextTypeface(Typeface typeface) {
        if (textDrawer != null && typeface != null) {
            textDrawer.setTypeface(typeface);
            refreshCaret();
            invalidate();
        }
    }

    /**
     * A plain colour replaces any texture.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (textDrawer != null) {
            textDrawer.setShaderBitmap(null);
            textDrawer.setColor(color);
            invalidate();
        }
    }

    public void setTextAlpha(int alpha) {
        if (textDrawer != null) {
            textDrawer.setAlpha(alpha);
            invalidate();
        }
    }

    /**
     * The overlay takes a copy, since it recycles the texture it is given when replaced.
     */
    public void setShaderBitmap(Bitmap bitmap) {
        if (textDrawer != null && bitmap != null && !bitmap.isRecycled()) {
            textDrawer.setShaderBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
            invalidate();
        }
    }

    public void setDecorations(TextDecorations.FrameDecoration frame, TextDecorations.LeftDecoration left,
                               TextDecorations.BottomDecoration bottom, TextDecorations.RightDecoration right,
                               TextDecorations.TopDecoration top) {
        if (textDrawer != null) {
            textDrawer.setTouchListeners(frame, left, bottom, right, top);
        }
    }

    public void clearDecorations() {
        if (textDrawer != null) {
            textDrawer.resetHandles();
        }
    }

    /** Alpha of the background decorations; the overlay keeps it as its touch mode. */
    public void setBgAlpha(int alpha) {
        if (textDrawer != null) {
            textDrawer.setTouchMode(alpha);
        }
    }

    public void setPaintShadowLayer(TextOverlay.ShadowDirection direction) {
        if (textDrawer != null) {
            textDrawer.setShadowDirection(direction);
            invalidate();
        }
    }

    public TextOverlay.ShadowDirection getPaintShadowLayer() {
        return textDrawer != null ? textDrawer.getShadowDirection() : TextOverlay.ShadowDirection.NONE;
    }

    /** Side traces are the outline stroke, which the overlay draws while it is editable. */
    public boolean isShowSideTraces() {
        return textDrawer != null && textDrawer.isEditable();
    }

    public void setShowSideTraces(boolean show) {
        if (textDrawer != null) {
            textDrawer.setEditable(show);
        }
    }

    public void setSideTracesColor(int color) {
        if (textDrawer != null) {
            textDrawer.setStrokeColor(color);
        }
    }

    public boolean getShowCaretFlag() {
        return showCaret;
    }

    public void setShowCaretFlag(boolean show) {
        showCaret = show;
        cursorDrawer.setVisible(show);
        invalidate();
    }

    /** Starts the caret blinking; a hidden editor stops it (a stopped caret is made anew). */
    public void onShow() {
        cursorDrawer.stopBlink();
        cursorDrawer = new CursorDrawer(this);
        cursorDrawer.setVisible(showCaret);
        refreshCaret();
        cursorDrawer.startBlink();
    }

    public void onHide() {
        cursorDrawer.stopBlink();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (textDrawer != null && textDrawer.getText().length() > 0) {
            touchHandler.handleTouch(event);
        }
        return handled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshCaret();
    }

    /**
     * Draws the overlay (not the EditText's own text) centred, then the caret.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (textDrawer != null) {
            if (textDrawer.getText().length() == 0 && copyText != null) {
                hintPaint.setTextSize(textDrawer.getTextSize());
                float width = hintPaint.measureText(copyText);
                canvas.drawText(copyText, (getWidth() - width) / 2f, getHeight() / 2f - hintPaint.ascent() / 2f, hintPaint);
            } else {
                RectF rect = getProperRect();
                textDrawer.draw(canvas, (int) rect.left, (int) rect.top);
            }
        }
        if (showCaret && hasFocus()) {
            cursorDrawer.draw(canvas);
        }
    }
}
